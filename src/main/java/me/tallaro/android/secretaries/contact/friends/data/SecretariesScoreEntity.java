/*
 * Holds one user's score as plain mutable fields, each with a getter and setter, and does no
 * checking or derivation. Whatever fills it sets the fields one by one, and readers get back
 * exactly what was stored.
 */
package me.tallaro.android.secretaries.contact.friends.data;

/**
 * A user's score: its personal, company and other parts, the explanation, and how many friend, social and company evaluations he has.
 */
public class SecretariesScoreEntity {

    /**
     * The user id is a long here, while UsedContactEntity keeps its user id as a String, so
     * matching the two needs a conversion.
     */
    private long userId;
    /**
     * The three parts are ints that start at 0, so a part never set reads as 0 and looks the same
     * as a real score of 0.
     */
    private int personal;
    private int corporate;
    private int others;
    /**
     * Null until set, unlike the int fields.
     */
    private String explainText;
    /**
     * The three evaluation counts also default to 0 when the answer lacks them.
     */
    private int friendsEvaluation;
    private int societyEvaluation;
    private int companyEvaluation;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getPersonal() {
        return personal;
    }

    public void setPersonal(int personal) {
        this.personal = personal;
    }

    public int getCorporate() {
        return corporate;
    }

    public void setCorporate(int corporate) {
        this.corporate = corporate;
    }

    public int getOthers() {
        return others;
    }

    public void setOthers(int others) {
        this.others = others;
    }

    public String getExplainText() {
        return explainText;
    }

    public void setExplainText(String explainText) {
        this.explainText = explainText;
    }

    public int getFriendsEvaluation() {
        return friendsEvaluation;
    }

    public void setFriendsEvaluation(int friendsEvaluation) {
        this.friendsEvaluation = friendsEvaluation;
    }

    public int getSocietyEvaluation() {
        return societyEvaluation;
    }

    public void setSocietyEvaluation(int societyEvaluation) {
        this.societyEvaluation = societyEvaluation;
    }

    public int getCompanyEvaluation() {
        return companyEvaluation;
    }

    public void setCompanyEvaluation(int companyEvaluation) {
        this.companyEvaluation = companyEvaluation;
    }
}
