/*
 * Resume list item: an int open value, a long resumeId, a name and a third-party url. open and
 * downloadProgress have setters, so these two fields can change on an instance.
 */
package me.tallaro.android.base.entity.profile;

import java.util.List;

public class ResumeEntity {
    private int open;
    private long resumeId;
    private String resumeName;
    private int downloadProgress;
    private String thirdPartyResumeUrl;

    public int getOpen() {
        return open;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public long getResumeId() {
        return resumeId;
    }

    public String getResumeName() {
        return resumeName;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    /**
     * Stores any int as given, with no range check.
     */
    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public String getThirdPartyResumeUrl() {
        return thirdPartyResumeUrl;
    }
}
