/*
 * Plain holder for one audio address, with a matching getter and setter.
 */
package me.tallaro.android.secretaries.secretaries.knowsecret.data;

/**
 * 知秘页的语音：音频文件地址。
 */
public class VoiceEntity {
    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
