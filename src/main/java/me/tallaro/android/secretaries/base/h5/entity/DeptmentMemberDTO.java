/*
 * Holds one department member and can cross process boundaries as a Parcelable. The adapters read
 * isSelect to set each row's check box. The phone number is kept in the form produced by
 * PhoneFormatUtils.encode and is decoded on each read.
 */
package me.tallaro.android.secretaries.base.h5.entity;

import android.os.Parcel;
import android.os.Parcelable;

import me.tallaro.android.secretaries.common.utils.PhoneFormatUtils;

public class DeptmentMemberDTO implements Parcelable {
	private String userId;
	private long id;
	private String icon;
	private String realName;
	private String job;
	private int proportion;
	private int departRole;
	private String mobilephone;
	private long departmentId;
	public int tag = 0;

	/**
	 * Selection state, read by the list adapters to check each row's box.
	 */
	public boolean isSelect = false;

	public DeptmentMemberDTO() {
	}

	/**
	 * The reads must follow writeToParcel's order exactly, from tag and isSelect through
	 * departmentId. Reordering either side shifts every later field.
	 */
	protected DeptmentMemberDTO(Parcel in) {
		tag = in.readInt();
		isSelect = in.readByte() != 0;
		id = in.readLong();
		icon = in.readString();
		realName = in.readString();
		job = in.readString();
		proportion = in.readInt();
		departRole = in.readInt();
		mobilephone = in.readString();
		userId = in.readString();
		departmentId = in.readLong();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(tag);
		// The boolean is written as one byte, 1 or 0, and any nonzero byte reads back as true.
		dest.writeByte((byte) (isSelect ? 1 : 0));
		dest.writeLong(id);
		dest.writeString(icon);
		dest.writeString(realName);
		dest.writeString(job);
		dest.writeInt(proportion);
		dest.writeInt(departRole);
		dest.writeString(mobilephone);
		dest.writeString(userId);
		dest.writeLong(departmentId);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<DeptmentMemberDTO> CREATOR = new Creator<DeptmentMemberDTO>() {
		@Override
		public DeptmentMemberDTO createFromParcel(Parcel in) {
			return new DeptmentMemberDTO(in);
		}

		@Override
		public DeptmentMemberDTO[] newArray(int size) {
			return new DeptmentMemberDTO[size];
		}
	};

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public int getProportion() {
		return proportion;
	}

	public void setProportion(int proportion) {
		this.proportion = proportion;
	}

	public int getDepartRole() {
		return departRole;
	}

	public void setDepartRole(int departRole) {
		this.departRole = departRole;
	}

	public String getMobilephone() {
		// The stored value is the encoded form, so the field and the parcel both carry it, and
		// callers get the decoded number.
		return PhoneFormatUtils.decode(mobilephone);
	}

	public void setMobilephone(String mobilephone) {
		this.mobilephone = PhoneFormatUtils.encode(mobilephone);
	}

	public long getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(long departmentId) {
		this.departmentId = departmentId;
	}

}
