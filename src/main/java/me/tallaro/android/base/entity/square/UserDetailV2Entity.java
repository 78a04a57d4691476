package me.tallaro.android.base.entity.square;

import java.util.List;

public class UserDetailV2Entity {
    private List<Object> ratings;
    private String companyLogo;
    private String companyName;
    private String provinceName;
    private String cityName;
    private String categoryName;
    private String jobs;
    private String attentionType;
    private boolean friend;
    private long linkmanUserImId;
    private boolean blackFriend;
    private String status;
    private long perId;
    private String logo;
    private String nickName;
    private String realName;
    private long companyId;
    private String companyShortName;
    private String postion;
    private String industry;
    private String attentionNum;
    private String fanNum;
    private String topicNum;
    private List<Object> works;
    private List<Object> educations;
    private boolean openRating;

    public List<Object> getRatings() {
        return ratings;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getJobs() {
        return jobs;
    }

    public String getAttentionType() {
        return attentionType;
    }

    public boolean isFriend() {
        return friend;
    }

    public long getLinkmanUserImId() {
        return linkmanUserImId;
    }

    public boolean isBlackFriend() {
        return blackFriend;
    }

    public String getStatus() {
        return status;
    }

    public long getPerId() {
        return perId;
    }

    public String getLogo() {
        return logo;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRealName() {
        return realName;
    }

    public long getCompanyId() {
        return companyId;
    }

    public String getCompanyShortName() {
        return companyShortName;
    }

    public String getPostion() {
        return postion;
    }

    public String getIndustry() {
        return industry;
    }

    public String getAttentionNum() {
        return attentionNum;
    }

    public String getFanNum() {
        return fanNum;
    }

    public String getTopicNum() {
        return topicNum;
    }

    public List<Object> getWorks() {
        return works;
    }

    public List<Object> getEducations() {
        return educations;
    }

    public boolean isOpenRating() {
        return openRating;
    }
}
