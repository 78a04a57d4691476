package me.tallaro.android.secretaries.contact.friends.data;

/**
 * Answer to marking a friend: the mark's id, the score it gave and its explanation.
 */
public class AppraiseScoreEntity implements java.io.Serializable {

    private long appraiseId;
    private int score;
    private String explainText;

    public long getAppraiseId() {
        return appraiseId;
    }

    public void setAppraiseId(long appraiseId) {
        this.appraiseId = appraiseId;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getExplainText() {
        return explainText;
    }

    public void setExplainText(String explainText) {
        this.explainText = explainText;
    }
}
