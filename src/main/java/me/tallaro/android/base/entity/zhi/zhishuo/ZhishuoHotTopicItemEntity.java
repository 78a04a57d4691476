/*
 * Models one hot-topic item, with an id, a theme name, a picture string and a count. It also
 * carries a position value that is parcelled along with the other fields. writeToParcel and the
 * Parcel constructor handle the fields in the same order: position, id, themeName, pic, num.
 * Keeping that order is what lets an item survive a pass through a Parcel.
 */
package me.tallaro.android.base.entity.zhi.zhishuo;

import android.os.Parcel;
import android.os.Parcelable;

public class ZhishuoHotTopicItemEntity implements Parcelable {

    /**
     * id : 1
     * themeName : 哈哈
     * num : 1
     */

    private int position;

    /**
     * position sits outside the sample comment above but still travels in the Parcel, first in the
     * sequence, ahead of id.
     */
    private long id;
    private String themeName;
    private String pic;
    private int num;

    public ZhishuoHotTopicItemEntity() {
    }


    /**
     * Reads values in the order writeToParcel writes them. Reordering either side alone makes
     * readLong or readString consume bytes meant for another field.
     */
    protected ZhishuoHotTopicItemEntity(Parcel in) {
        position = in.readInt();
        id = in.readLong();
        themeName = in.readString();
        pic = in.readString();
        num = in.readInt();
    }

    public static final Creator<ZhishuoHotTopicItemEntity> CREATOR = new Creator<ZhishuoHotTopicItemEntity>() {
        @Override
        public ZhishuoHotTopicItemEntity createFromParcel(Parcel in) {
            return new ZhishuoHotTopicItemEntity(in);
        }

        @Override
        public ZhishuoHotTopicItemEntity[] newArray(int size) {
            return new ZhishuoHotTopicItemEntity[size];
        }
    };

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Returns 0 because the fields are only ints, a long and Strings, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // position is written first, so the constructor must read it first as well.
        dest.writeInt(position);
        dest.writeLong(id);
        dest.writeString(themeName);
        dest.writeString(pic);
        dest.writeInt(num);
    }
}
