/*
 * Pairs a QR code URL with a JobDetailEntity. Both are plain get/set fields, and
 * getJobDetailEntity returns the same reference that was passed to setJobDetailEntity, so changes
 * made to that object show through here.
 */
package me.tallaro.android.base.entity;

import java.util.List;
import me.tallaro.android.base.entity.job.JobDetailEntity;

public class ZmShareJobEntity {
    private String qrcodeUrl;
    private JobDetailEntity jobDetailEntity;

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }

    public JobDetailEntity getJobDetailEntity() {
        return jobDetailEntity;
    }

    public void setJobDetailEntity(JobDetailEntity jobDetailEntity) {
        this.jobDetailEntity = jobDetailEntity;
    }
}
