package me.tallaro.android.secretaries.contact.friends.data;

/**
 * One quota of a company's scoring and the score it got.
 */
public class QuotasEntity {

    private String name;
    private String score;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
