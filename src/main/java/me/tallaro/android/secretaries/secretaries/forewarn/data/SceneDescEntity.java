/*
 * Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so each round trip yields a new, empty instance.
 */
package me.tallaro.android.secretaries.secretaries.forewarn.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 场景说明，随 marker 一起在界面之间传递；界面不读它的内容。
 */
public class SceneDescEntity implements Parcelable {

    public SceneDescEntity() {
    }

    protected SceneDescEntity(Parcel in) {
    }

    /**
     * Parcelable needs this static CREATOR to rebuild the object from a Parcel and to size arrays
     * of it.
     */
    public static final Creator<SceneDescEntity> CREATOR = new Creator<SceneDescEntity>() {
        @Override
        public SceneDescEntity createFromParcel(Parcel in) {
            return new SceneDescEntity(in);
        }

        @Override
        public SceneDescEntity[] newArray(int size) {
            return new SceneDescEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
