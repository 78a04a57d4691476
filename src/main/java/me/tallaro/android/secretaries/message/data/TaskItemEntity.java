/*
 * Mutable bean for one task row. It carries the creator's icon and nickname, a read flag, details
 * and links for an attached file, three int counters and a finished flag. Each accessor only reads
 * or writes its own field. There is no validation, and no value is computed from another, so the
 * counters and the timeMark text are exactly what callers set.
 */
package me.tallaro.android.secretaries.message.data;

import java.util.Date;

public class TaskItemEntity {
    /**
     * Kept apart from taskId; this class never relates the two ids.
     */
    private long id;

    private String createUserIcon;
    private String createNickName;
    private Date gmtCreate;
    private int taskType;              //任务类型
    private boolean isRead;            //是否已读
    private String timeMark;           //时间显示

    /**
     * Text, unlike the three int counters below, so callers must parse it before doing arithmetic
     * on it.
     */
    private String count;

    private String filePostfix;
    /**
     * The file has two link fields, fileUrl and filePdfUrl; they are independent, and either may
     * be null while the other is set.
     */
    private String fileUrl;
    private String filePdfUrl;
    private String fileName;
    /**
     * The size is stored as text, so its unit and format are whatever the setter received.
     */
    private String fileSize;

    private int replaceNum;
    /**
     * No rule here ties unConfirmNum to totalNum, so the class does not enforce unConfirmNum <=
     * totalNum.
     */
    private int unConfirmNum;
    private int totalNum;
    /**
     * Read through isover() and written through setIsover(boolean).
     */
    private boolean isover;
    private long taskId;

    /**
     * With the getter isRead and the setter setRead, bean tools see the property as read, while
     * the field is named isRead.
     */
    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCreateUserIcon() {
        return createUserIcon;
    }

    public void setCreateUserIcon(String createUserIcon) {
        this.createUserIcon = createUserIcon;
    }

    public String getCreateNickName() {
        return createNickName;
    }

    public void setCreateNickName(String createNickName) {
        this.createNickName = createNickName;
    }

    public Date getGmtCreate() {
        return gmtCreate;
    }

    /**
     * Stores the caller's Date object; changing it afterwards also changes this entity.
     */
    public void setGmtCreate(Date gmtCreate) {
        this.gmtCreate = gmtCreate;
    }


    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getFilePostfix() {
        return filePostfix;
    }

    public void setFilePostfix(String filePostfix) {
        this.filePostfix = filePostfix;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFilePdfUrl() {
        return filePdfUrl;
    }

    public void setFilePdfUrl(String filePdfUrl) {
        this.filePdfUrl = filePdfUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public int getReplaceNum() {
        return replaceNum;
    }

    public void setReplaceNum(int replaceNum) {
        this.replaceNum = replaceNum;
    }

    public int getUnConfirmNum() {
        return unConfirmNum;
    }

    public void setUnConfirmNum(int unConfirmNum) {
        this.unConfirmNum = unConfirmNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public boolean isover() {
        return isover;
    }

    public void setIsover(boolean isover) {
        this.isover = isover;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public String getTimeMark() {
        return timeMark;
    }

    public void setTimeMark(String timeMark) {
        this.timeMark = timeMark;
    }

}
