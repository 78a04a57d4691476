/*
 * A skill row that can travel inside an Intent or Bundle as a Parcelable. The Parcel constructor
 * and writeToParcel must handle the six fields in the same order: name, rank, rankName, max,
 * progress, update. If one side changes order or gains a field alone, the values land in the wrong
 * fields.
 */
package me.tallaro.android.secretaries.mine.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One skill on the skills screens: its name, rank steps, rank name and progress out of max.
 */
public class SkillListInfo implements Parcelable {
    private String name;
    private String rank;
    private String rankName;
    /**
     * Progress is measured against this value. A skill made with the no-arg constructor and never
     * given setMax reads 100, while one rebuilt from a Parcel takes whatever max was written.
     */
    private int max = 100;
    private int progress;
    /**
     * A plain flag, stored and parcelled with the rest; nothing in this class sets it by itself.
     */
    private boolean update;

    public SkillListInfo() {
    }

    protected SkillListInfo(Parcel in) {
        name = in.readString();
        rank = in.readString();
        rankName = in.readString();
        max = in.readInt();
        progress = in.readInt();
        // The flag travels as one byte: any non-zero byte reads as true and 0 reads as false.
        update = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild single objects and arrays from a
     * Parcel.
     */
    public static final Creator<SkillListInfo> CREATOR = new Creator<SkillListInfo>() {
        @Override
        public SkillListInfo createFromParcel(Parcel in) {
            return new SkillListInfo(in);
        }

        @Override
        public SkillListInfo[] newArray(int size) {
            return new SkillListInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(rank);
        dest.writeString(rankName);
        dest.writeInt(max);
        dest.writeInt(progress);
        // Pairs with the readByte test in the Parcel constructor: true is written as 1 and false
        // as 0.
        dest.writeByte((byte) (update ? 1 : 0));
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getRankName() {
        return rankName;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }
}
