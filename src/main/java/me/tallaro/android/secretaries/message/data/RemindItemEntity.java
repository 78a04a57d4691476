/*
 * Mutable bean for one reminder row, with plain getters and setters. unReadNum and newsType start
 * at 0 and the other fields start at null. Nothing in the class derives timeMark from gmtCreate,
 * so a caller must set both.
 */
package me.tallaro.android.secretaries.message.data;

import java.util.Date;

/**
 * 消息条目
 */
public class RemindItemEntity {
    /**消息标题*/
    private String title;
    /**发送者名称*/
    private String sendName;
    /**接收消息时间*/
    private Date gmtCreate;
    /**消息数目*/
    private int unReadNum;
    /**消息类型*/
    private int newsType;
    /**时间显示文字*/
    private String timeMark;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public Date getGmtCreate() {
        return gmtCreate;
    }

    /**
     * Keeps the caller's Date object rather than a copy.
     */
    public void setGmtCreate(Date gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    /**
     * Any int is accepted, including negative ones; nothing here keeps the count at zero or above.
     */
    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public int getNewsType() {
        return newsType;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public String getTimeMark() {
        return timeMark;
    }

    public void setTimeMark(String timeMark) {
        this.timeMark = timeMark;
    }
}
