/*
 * Holds one local file waiting to be uploaded, as a plain bean with a business code, a file path
 * and an upload kind.
 */
package me.tallaro.android.base.biz.upload.domain;

/**
 * 一个待上传的本地文件
 */
public class UploadFileInfo {
    private String bizCode;
    private String filePath;
    /**
     * Starts as NORMAL, so a caller that never sets a kind still has one.
     */
    private FileUploadTypeEnum type = FileUploadTypeEnum.NORMAL;

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public FileUploadTypeEnum getType() {
        return type;
    }

    public void setType(FileUploadTypeEnum type) {
        this.type = type;
    }
}
