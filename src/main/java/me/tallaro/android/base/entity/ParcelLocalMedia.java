/*
 * Converts between the picture library's LocalMedia and a Parcelable copy of its paths, type and
 * crop and compress flags. copyMedias builds these copies before parcelling, and trans2Medias
 * turns them back into LocalMedia. Only the six fields kept here make the round trip.
 */
package me.tallaro.android.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * A picked picture kept in a parcel or a saved draft: the paths of the picture and of its cropped
 * and compressed copies.
 */
public class ParcelLocalMedia implements Parcelable {
    private String path;
    private String cutPath;
    private String compressPath;
    private int type;
    private boolean isCut;
    private boolean compressed;

    public ParcelLocalMedia() {
    }

    protected ParcelLocalMedia(Parcel in) {
        path = in.readString();
        cutPath = in.readString();
        compressPath = in.readString();
        type = in.readInt();
        isCut = in.readByte() != 0;
        compressed = in.readByte() != 0;
    }

    /**
     * A null list gives an empty list; otherwise each media is copied field by field into a new
     * instance, in the same order.
     */
    public static List<ParcelLocalMedia> copyMedias(List<LocalMedia> medias) {
        List<ParcelLocalMedia> list = new ArrayList<>();
        if (medias == null) {
            return list;
        }
        for (LocalMedia media : medias) {
            ParcelLocalMedia m = new ParcelLocalMedia();
            m.path = media.getPath();
            m.cutPath = media.getCutPath();
            m.compressPath = media.getCompressPath();
            m.type = media.getType();
            m.isCut = media.isCut();
            m.compressed = media.isCompressed();
            list.add(m);
        }
        return list;
    }

    public static List<LocalMedia> trans2Medias(List<ParcelLocalMedia> medias) {
        List<LocalMedia> list = new ArrayList<>();
        if (medias == null) {
            return list;
        }
        for (ParcelLocalMedia m : medias) {
            // The two middle constructor arguments are passed as 0 since they are not kept here.
            LocalMedia media = new LocalMedia(m.path, 0, 0, m.type);
            media.setCutPath(m.cutPath);
            media.setCompressPath(m.compressPath);
            media.setCut(m.isCut);
            media.setCompressed(m.compressed);
            list.add(media);
        }
        return list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor: three paths, the type, then the two flag bytes.
        dest.writeString(path);
        dest.writeString(cutPath);
        dest.writeString(compressPath);
        dest.writeInt(type);
        dest.writeByte((byte) (isCut ? 1 : 0));
        dest.writeByte((byte) (compressed ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ParcelLocalMedia> CREATOR = new Creator<ParcelLocalMedia>() {
        @Override
        public ParcelLocalMedia createFromParcel(Parcel in) {
            return new ParcelLocalMedia(in);
        }

        @Override
        public ParcelLocalMedia[] newArray(int size) {
            return new ParcelLocalMedia[size];
        }
    };
}
