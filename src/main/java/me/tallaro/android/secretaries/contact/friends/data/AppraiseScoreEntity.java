/*
 * Carries one mark result across Android components: writeToParcel flattens the three fields, and
 * the Parcel constructor, reached through CREATOR, rebuilds them.
 */
package me.tallaro.android.secretaries.contact.friends.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Answer to marking a friend: the mark's id, the score it gave and its explanation.
 */
public class AppraiseScoreEntity implements Parcelable {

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

    /**
     * Leaves appraiseId and score at 0 and explainText null until the setters run.
     */
    public AppraiseScoreEntity() {
    }

    /**
     * Must read in the order writeToParcel writes (long, int, String); changing one side alone
     * shifts every later field.
     */
    protected AppraiseScoreEntity(Parcel in) {
        appraiseId = in.readLong();
        score = in.readInt();
        explainText = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(appraiseId);
        dest.writeInt(score);
        dest.writeString(explainText);
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android looks up this static field by name to unparcel the type, so it has to stay public,
     * static and named CREATOR.
     */
    public static final Creator<AppraiseScoreEntity> CREATOR = new Creator<AppraiseScoreEntity>() {
        @Override
        public AppraiseScoreEntity createFromParcel(Parcel in) {
            return new AppraiseScoreEntity(in);
        }

        @Override
        public AppraiseScoreEntity[] newArray(int size) {
            return new AppraiseScoreEntity[size];
        }
    };
}
