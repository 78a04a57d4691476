/*
 * Holds one letter's data as a mutable bean: who recommends, their company, position and
 * relationship, the time, a star rating, the content, a logo, and flags for sent, selected and
 * accepted. Every String getter turns a null field into an empty string, so callers can display or
 * compare values without null checks. Setters store whatever they receive, including null, and no
 * field is validated. Boolean and numeric fields stay false and 0 until they are set.
 */
package me.tallaro.android.base.entity.letter;

public class LetterEntity {
    private long id;
    private boolean isSend;
    private boolean isSelect;
    private String recommenName;
    /**
     * recommenCompanyName and postion start as empty strings while the other String fields start
     * as null; the getters hide this difference, but direct field access would see it.
     */
    private String recommenCompanyName = "";
    private String postion = "";
    private String relationShip;
    private String companyName;
    private String recommenTime;
    /**
     * Held as a float, so fractional ratings such as 3.5 fit; no range is checked here.
     */
    private float starNum;
    private String content;  //内容
    private String recommendationName;  //推荐人
    private String identity;  //身份
    private boolean isAccept; //是否采纳
    private String companyLogo;//公司log


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRecommenName() {
        // After setRecommenName(null) this returns "", so a null and an empty value can't be told
        // apart through the getter.
        return recommenName == null ? "" : recommenName;
    }

    public void setRecommenName(String recommenName) {
        this.recommenName = recommenName;
    }

    public String getRecommenCompanyName() {
        return recommenCompanyName == null ? "" : recommenCompanyName;
    }

    public void setRecommenCompanyName(String recommenCompanyName) {
        this.recommenCompanyName = recommenCompanyName;
    }

    public String getPostion() {
        return postion == null ? "" : postion;
    }

    public void setPostion(String postion) {
        this.postion = postion;
    }

    public String getRelationShip() {
        return relationShip == null ? "" : relationShip;
    }

    public void setRelationShip(String relationShip) {
        this.relationShip = relationShip;
    }

    public String getCompanyName() {
        return companyName == null ? "" : companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getRecommenTime() {
        return recommenTime == null ? "" : recommenTime;
    }

    public void setRecommenTime(String recommenTime) {
        this.recommenTime = recommenTime;
    }

    /**
     * The field is isSend but the accessors are isSend/setSend, so bean tools that derive property
     * names will see "send".
     */
    public boolean isSend() {
        return isSend;
    }

    public void setSend(boolean send) {
        isSend = send;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public float getStarNum() {
        return starNum;
    }

    public void setStarNum(float starNum) {
        this.starNum = starNum;
    }
    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRecommendationName() {
        return recommendationName == null ? "" : recommendationName;
    }

    public void setRecommendationName(String recommendationName) {
        this.recommendationName = recommendationName;
    }

    public String getIdentity() {
        return identity == null ? "" : identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public boolean isAccept() {
        return isAccept;
    }

    public void setAccept(boolean accept) {
        isAccept = accept;
    }

    public String getCompanyLogo() {
        return companyLogo == null ? "" : companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }
}
