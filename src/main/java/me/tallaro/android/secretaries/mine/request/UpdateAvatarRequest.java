/*
 * Pairs a long id with an avatar URL for the call named by API_NAME and VERSION. Until they are
 * set, id reads 0 and avatarUrl reads null, and neither is checked here.
 */
package me.tallaro.android.secretaries.mine.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 更新简历头像请求
 */
public class UpdateAvatarRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.resume.service.ResumeService.updateAvatar";
    public static final String VERSION = "v1";

    private long id;
    private String avatarUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
