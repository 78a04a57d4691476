/*
 * Carries the newest released version, that is its name, number, download address and force flag,
 * and implements Parcelable so it can travel in a Bundle. writeToParcel and the Parcel constructor
 * handle the four fields in one fixed order, version, versionCode, url, force, and must stay in
 * step because a Parcel is read back by position; CREATOR is the static field Android uses to
 * rebuild an instance and its arrays.
 */
package me.tallaro.android.secretaries.update.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The newest released version: its name, number, download address and whether it is forced.
 */
public class GetVersionDTO implements Parcelable {
    private String version;
    /**
     * versionCode is the integer form that can be compared as a number; version is kept only as a
     * String.
     */
    private int versionCode;
    private String url;
    private boolean force;

    public GetVersionDTO() {
    }

    protected GetVersionDTO(Parcel in) {
        version = in.readString();
        versionCode = in.readInt();
        url = in.readString();
        // force travels as a single byte, 1 for true and 0 for false; on reading, any nonzero byte
        // counts as true.
        force = in.readByte() != 0;
    }

    public static final Creator<GetVersionDTO> CREATOR = new Creator<GetVersionDTO>() {
        @Override
        public GetVersionDTO createFromParcel(Parcel in) {
            return new GetVersionDTO(in);
        }

        @Override
        public GetVersionDTO[] newArray(int size) {
            return new GetVersionDTO[size];
        }
    };

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(version);
        dest.writeInt(versionCode);
        dest.writeString(url);
        dest.writeByte((byte) (force ? 1 : 0));
    }
}
