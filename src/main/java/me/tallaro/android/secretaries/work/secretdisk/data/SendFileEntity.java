/*
 * Holds the description of one forwarded file as four strings and moves it between screens as a
 * Parcelable. Both parcel paths handle name, size, url and originUrl in that order. A field added
 * to one path must be added to the other at the same position, or the later fields shift. CREATOR
 * rebuilds the instances on the receiving side.
 */
package me.tallaro.android.secretaries.work.secretdisk.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A file forwarded to a contact or staff member: its name, size text, viewing URL and original
 * URL. Sent to the server as JSON and passed between screens as a Parcelable.
 */
public class SendFileEntity implements Parcelable {

    private String name;
    /**
     * The size is kept as ready-made text rather than a number, so it is shown as given and is
     * never computed with.
     */
    private String size;
    private String url;
    private String originUrl;

    public SendFileEntity() {
    }

    /**
     * Each readString may return null, because writeString accepts the null fields of an entity
     * whose values were never set.
     */
    protected SendFileEntity(Parcel in) {
        name = in.readString();
        size = in.readString();
        url = in.readString();
        originUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(size);
        dest.writeString(url);
        dest.writeString(originUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform finds this static field by name when unparcelling, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<SendFileEntity> CREATOR = new Creator<SendFileEntity>() {
        @Override
        public SendFileEntity createFromParcel(Parcel in) {
            return new SendFileEntity(in);
        }

        @Override
        public SendFileEntity[] newArray(int size) {
            return new SendFileEntity[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }
}
