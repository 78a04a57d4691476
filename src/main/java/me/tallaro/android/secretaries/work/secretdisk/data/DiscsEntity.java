/*
 * Carries one disk item's metadata (ids, name, type, size, URLs, creator, times and flags) and
 * lets it pass between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must stay mirror images: they write and read the same sixteen fields in the same
 * order. CREATOR routes all unparcelling through that constructor.
 */
package me.tallaro.android.secretaries.work.secretdisk.data;

import android.os.Parcel;
import android.os.Parcelable;

public class DiscsEntity implements Parcelable {

    private long id;
    private int parentId;
    private int fileReadType;
    private int isManage;
    private String fileName;
    private int fileNum;
    private int fileType;
    private long fileSize;
    private String gmtModified;
    private int fileArea;
    private String fileUrl;
    private String pdfUrl;
    private String createUserName;
    private boolean dempFile;
    private String createTime;
    /**
     * This is list selection state, and it is parcelled too, so a copy made through a Parcel keeps
     * whether it was selected.
     */
    private boolean isSelect;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getFileReadType() {
        return fileReadType;
    }

    public void setFileReadType(int fileReadType) {
        this.fileReadType = fileReadType;
    }

    public int getIsManage() {
        return isManage;
    }

    public void setIsManage(int isManage) {
        this.isManage = isManage;
    }

    public boolean isDempFile() {
        return dempFile;
    }

    public void setDempFile(boolean dempFile) {
        this.dempFile = dempFile;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getFileNum() {
        return fileNum;
    }

    public void setFileNum(int fileNum) {
        this.fileNum = fileNum;
    }

    public String getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }

    public int getFileArea() {
        return fileArea;
    }

    public void setFileArea(int fileArea) {
        this.fileArea = fileArea;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * The no-argument constructor leaves every field at its Java default: zero, false or null.
     */
    public DiscsEntity() {
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format. For example, if a field is added after fileSize but its
     * matching read is not added after fileSize in the Parcel constructor, every later read
     * shifts, and gmtModified is read from the new field's bytes.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeInt(this.parentId);
        dest.writeInt(this.fileReadType);
        dest.writeInt(this.isManage);
        dest.writeString(this.fileName);
        dest.writeInt(this.fileNum);
        dest.writeInt(this.fileType);
        dest.writeLong(this.fileSize);
        dest.writeString(this.gmtModified);
        dest.writeInt(this.fileArea);
        dest.writeString(this.fileUrl);
        dest.writeString(this.pdfUrl);
        dest.writeString(this.createUserName);
        // Booleans go into the Parcel as one byte each, 1 for true and 0 for false.
        dest.writeByte(this.dempFile ? (byte) 1 : (byte) 0);
        dest.writeString(this.createTime);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in exactly the order writeToParcel writes; strings that were written as null come back
     * as null.
     */
    protected DiscsEntity(Parcel in) {
        this.id = in.readLong();
        this.parentId = in.readInt();
        this.fileReadType = in.readInt();
        this.isManage = in.readInt();
        this.fileName = in.readString();
        this.fileNum = in.readInt();
        this.fileType = in.readInt();
        this.fileSize = in.readLong();
        this.gmtModified = in.readString();
        this.fileArea = in.readInt();
        this.fileUrl = in.readString();
        this.pdfUrl = in.readString();
        this.createUserName = in.readString();
        // Any nonzero byte counts as true, mirroring the 1 or 0 written above.
        this.dempFile = in.readByte() != 0;
        this.createTime = in.readString();
        this.isSelect = in.readByte() != 0;
    }

    /**
     * Android finds this static field by name when unparcelling, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<DiscsEntity> CREATOR = new Creator<DiscsEntity>() {
        @Override public DiscsEntity createFromParcel(Parcel source) {
            return new DiscsEntity(source);
        }

        @Override public DiscsEntity[] newArray(int size) {
            return new DiscsEntity[size];
        }
    };
}
