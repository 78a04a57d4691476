/*
 * Plain marker record with a title, a scene description, a dictum and a marker string, which can
 * be passed in an Android Parcel. writeToParcel writes the four fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package me.tallaro.android.secretaries.secretaries.forewarn.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * marker 对象
 */

public class MarkerEntity implements Parcelable {

    private String title;
    private SceneDescEntity sceneDesc;
    private String dictum;
    private String marker;

    public MarkerEntity() {
    }

    protected MarkerEntity(Parcel in) {
        title = in.readString();
        // The class loader of SceneDescEntity is passed so the nested parcelable can be recreated;
        // a sceneDesc written as null reads back as null.
        sceneDesc = in.readParcelable(SceneDescEntity.class.getClassLoader());
        dictum = in.readString();
        marker = in.readString();
    }

    public static final Creator<MarkerEntity> CREATOR = new Creator<MarkerEntity>() {
        @Override
        public MarkerEntity createFromParcel(Parcel in) {
            return new MarkerEntity(in);
        }

        @Override
        public MarkerEntity[] newArray(int size) {
            return new MarkerEntity[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public SceneDescEntity getSceneDesc() {
        return sceneDesc;
    }

    public void setSceneDesc(SceneDescEntity sceneDesc) {
        this.sceneDesc = sceneDesc;
    }

    public String getDictum() {
        return dictum;
    }

    public void setDictum(String dictum) {
        this.dictum = dictum;
    }

    public String getMarker() {
        return marker;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor exactly (title, sceneDesc, dictum,
        // marker); swapping two writes would put values into the wrong fields on read.
        dest.writeString(title);
        dest.writeParcelable(sceneDesc, flags);
        dest.writeString(dictum);
        dest.writeString(marker);
    }
}
