/*
 * Rating record tied to a treaty id, holding a type, a short name, a parent rating id and a rating
 * id, which can be written to and rebuilt from an Android Parcel. The parcel order is treatyId,
 * ratingType, shortRatingName, ratingParentId, ratingId in both writeToParcel and the Parcel
 * constructor, which differs from the order the fields are declared in.
 */
package me.tallaro.android.secretaries.secretaries.forewarn.data;

import android.os.Parcel;
import android.os.Parcelable;

public class TreatyRatingEntity implements Parcelable {

    private int ratingType;
    private String shortRatingName;
    private long ratingParentId;
    private long ratingId;
    private long treatyId;

    public TreatyRatingEntity() {
    }

    /**
     * Reads in the same order writeToParcel writes; a rating written with treatyId 7 and
     * ratingType 2 comes back with those values only because the long is read before the int.
     */
    protected TreatyRatingEntity(Parcel in) {
        treatyId = in.readLong();
        ratingType = in.readInt();
        shortRatingName = in.readString();
        ratingParentId = in.readLong();
        ratingId = in.readLong();
    }

    public static final Creator<TreatyRatingEntity> CREATOR = new Creator<TreatyRatingEntity>() {
        @Override
        public TreatyRatingEntity createFromParcel(Parcel in) {
            return new TreatyRatingEntity(in);
        }

        @Override
        public TreatyRatingEntity[] newArray(int size) {
            return new TreatyRatingEntity[size];
        }
    };

    public long getTreatyId() {
        return treatyId;
    }

    public void setTreatyId(long treatyId) {
        this.treatyId = treatyId;
    }

    public int getRatingType() {
        return ratingType;
    }

    public void setRatingType(int ratingType) {
        this.ratingType = ratingType;
    }

    public String getShortRatingName() {
        return shortRatingName;
    }

    public void setShortRatingName(String shortRatingName) {
        this.shortRatingName = shortRatingName;
    }

    public long getRatingParentId() {
        return ratingParentId;
    }

    public void setRatingParentId(long ratingParentId) {
        this.ratingParentId = ratingParentId;
    }

    public long getRatingId() {
        return ratingId;
    }

    public void setRatingId(long ratingId) {
        this.ratingId = ratingId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field needs its write here and its read in the constructor at the same position.
        dest.writeLong(treatyId);
        dest.writeInt(ratingType);
        dest.writeString(shortRatingName);
        dest.writeLong(ratingParentId);
        dest.writeLong(ratingId);
    }
}
