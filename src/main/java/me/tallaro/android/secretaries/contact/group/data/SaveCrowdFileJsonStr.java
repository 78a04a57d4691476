/*
 * Holds one uploaded file's name, type, size and URL with plain getters and setters; the class
 * does no JSON work itself.
 */
package me.tallaro.android.secretaries.contact.group.data;

/**
 * One uploaded file as the save-file call takes it (sent as JSON).
 */
public class SaveCrowdFileJsonStr {

    private String fileName;
    private String fileType;
    /**
     * A long, unlike the string size in GetCrowdFileListEntity; it is 0 when never set.
     */
    private long fileSize;
    private String fileUrl;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
