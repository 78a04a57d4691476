/*
 * Holds one group file's fields as strings plus a boxed id, with plain getters and setters.
 * Besides these it carries a transient reference to a row view, which Java serialization leaves
 * out.
 */
package me.tallaro.android.secretaries.contact.group.data;

/**
 * One file of a group's file list.
 */
public class GetCrowdFileListEntity {

    /**
     * A boxed Long, so unlike a primitive id it can be null when absent.
     */
    private Long id;
    private String fileName;
    private String fileType;
    /**
     * The size is text here, while SaveCrowdFileJsonStr holds it as a long, so values cannot be
     * copied between the two field for field.
     */
    private String fileSize;
    private String fileUrl;
    private String sourceUrl;
    /**
     * Raw text, not parsed here.
     */
    private String gmtCreate;
    /** The row view showing this file now (set by the list adapter). */
    public transient me.tallaro.widgets.SlideView slideView;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }
}
