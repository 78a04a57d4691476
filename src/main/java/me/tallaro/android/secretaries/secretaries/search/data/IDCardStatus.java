/*
 * Holds two int flags from an ID-card check, one for approval and one for upload, each with a
 * getter and setter.
 */
package me.tallaro.android.secretaries.secretaries.search.data;

public class IDCardStatus {
    private int approveAble;
    private int uploadedAble;

    public int getUploadedAble() {
        return uploadedAble;
    }

    public void setUploadedAble(int uploadedAble) {
        this.uploadedAble = uploadedAble;
    }

    public int getApproveAble() {
        return approveAble;
    }

    public void setApproveAble(int approveAble) {
        this.approveAble = approveAble;
    }
}
