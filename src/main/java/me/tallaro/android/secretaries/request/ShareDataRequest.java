/*
 * An MTOP request for the share-URL API that carries a goal id, an article type and a share type
 * as plain strings, each set and read through its own getter and setter with no checks or
 * conversion.
 */
package me.tallaro.android.secretaries.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ShareDataRequest implements IMTOPDataObject{

    public static final String API_NAME = "me.tallaro.zhime.service.ShareService.getShareUrl";
    public static final String VERSION = "v1";


    /**
     * All three stay null until their setters are called.
     */
    private String goalId;
    private String articleType;
    private String shareType;

    public String getGoalId() {
        return goalId;
    }

    public void setGoalId(String goalId) {
        this.goalId = goalId;
    }

    public String getArticleType() {
        return articleType;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }
}
