/*
 * Holds one industry node with its title, id, parent id, selection flag and child nodes, forming a
 * tree that can be passed as a Parcelable. Parcelling walks the tree recursively through
 * writeTypedList and CREATOR, so a whole subtree travels in one parcel.
 */
package me.tallaro.android.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class IndustryEntity implements Parcelable {
    private boolean select;
    private String title;
    private long id;
    /**
     * Child nodes of the same type; it may be null for a node without children, and null survives
     * a parcel round trip as null.
     */
    private List<IndustryEntity> childRen;
    private int parentId;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public List<IndustryEntity> getChildRen() {
        return childRen;
    }

    public int getParentId() {
        return parentId;
    }

    public IndustryEntity() {
    }

    protected IndustryEntity(Parcel in) {
        select = in.readByte() != 0;
        title = in.readString();
        id = in.readLong();
        // Children are read recursively through CREATOR before parentId, so the parent id of this
        // node is read only after its whole subtree.
        childRen = in.createTypedArrayList(CREATOR);
        parentId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order select, title, id, children, parentId must match the Parcel constructor
        // exactly.
        dest.writeByte((byte) (select ? 1 : 0));
        dest.writeString(title);
        dest.writeLong(id);
        dest.writeTypedList(childRen);
        dest.writeInt(parentId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IndustryEntity> CREATOR = new Creator<IndustryEntity>() {
        @Override
        public IndustryEntity createFromParcel(Parcel in) {
            return new IndustryEntity(in);
        }

        @Override
        public IndustryEntity[] newArray(int size) {
            return new IndustryEntity[size];
        }
    };
}
