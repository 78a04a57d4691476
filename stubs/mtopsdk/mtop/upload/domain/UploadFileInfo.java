/*
 * Stand-in for the MTOP gateway SDK (not served by any registry): a file to upload.
 */
package mtopsdk.mtop.upload.domain;

public class UploadFileInfo {
    private String bizCode;
    private String filePath;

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
}
