/*
 * Carries one job listing's display data and lets Android pass it between components as a
 * Parcelable. writeToParcel flattens the fields in a fixed order, and the Parcel constructor reads
 * them back in that same order. CREATOR builds instances through that constructor, so the write
 * and read sequences must match one for one. The salary getters return "0" for a null or empty
 * value, while parceling and toString use the raw fields.
 */
package me.tallaro.android.base.entity.job;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class JobListItemEntity implements Parcelable {

    /**
     * Static factory required by Parcelable; createFromParcel hands the Parcel to the protected
     * constructor, which does all the reading.
     */
    public static final Parcelable.Creator<JobListItemEntity> CREATOR = new Creator<JobListItemEntity>() {
        @Override
        public JobListItemEntity createFromParcel(Parcel source) {
            return new JobListItemEntity(source);
        }

        @Override
        public JobListItemEntity[] newArray(int size) {
            // Returns a typed array of the requested size whose slots are all null, as the
            // Parcelable.Creator contract expects.
            return new JobListItemEntity[size];
        }
    };

    /**
     * id and collectionId are separate longs and are the first two values parceled, in this order.
     */
    private long id;
    private long collectionId;
    private String companyName;
    private String logo;
    private String jobName;
    private String jobTemptation; // 福利待遇
    private String cityName;
    /**
     * Salary bounds are strings, not numbers; the getters below decide how a missing bound is
     * reported.
     */
    private String salaryLower;
    private String salaryCap;
    /**
     * Coordinates are kept and parceled as strings; nothing here parses them into numbers.
     */
    private String longitude;
    private String latitude;
    private long totalComment;
    private long upNum;
    private String jobNatureName;
    private String workingName;
    private String degreeName;
    private long companyId;
    private int recruitNum;
    private int lowAge;
    private int capAge;
    private String sex;

    /**
     * Leaves every field at its default: 0 for the numbers and null for the strings.
     */
    public JobListItemEntity() {
    }

    /**
     * Parcel reads are positional, with no field names. Fields come back in the exact order
     * writeToParcel wrote them: two longs, nine strings, two longs, three strings, one long, three
     * ints and one string. Reading one value out of step, such as readInt where a long was
     * written, shifts every later field.
     */
    protected JobListItemEntity(Parcel in) {
        this.id = in.readLong();
        this.collectionId = in.readLong();
        this.companyName = in.readString();
        this.logo = in.readString();
        this.jobName = in.readString();
        this.jobTemptation = in.readString();
        this.cityName = in.readString();
        this.salaryLower = in.readString();
        this.salaryCap = in.readString();
        this.longitude = in.readString();
        this.latitude = in.readString();
        this.totalComment = in.readLong();
        this.upNum = in.readLong();

        // From here, the read order mirrors the second block of writeToParcel; a new field must go
        // in at the same position in both methods.
        this.jobNatureName = in.readString();
        this.workingName = in.readString();
        this.degreeName = in.readString();
        this.companyId = in.readLong();
        this.recruitNum = in.readInt();
        this.lowAge = in.readInt();
        this.capAge = in.readInt();
        this.sex = in.readString();

    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor or other special object.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract with the Parcel constructor; reorder it only together
        // with that constructor.
        dest.writeLong(this.id);
        dest.writeLong(this.collectionId);
        dest.writeString(this.companyName);
        dest.writeString(this.logo);
        dest.writeString(this.jobName);
        dest.writeString(this.jobTemptation);
        dest.writeString(this.cityName);
        dest.writeString(this.salaryLower);
        dest.writeString(this.salaryCap);
        dest.writeString(this.longitude);
        dest.writeString(this.latitude);
        // totalComment and upNum are written as longs, so the constructor must read them with
        // readLong, not readInt.
        dest.writeLong(this.totalComment);
        dest.writeLong(this.upNum);

        dest.writeString(this.jobNatureName);
        dest.writeString(this.workingName);
        dest.writeString(this.degreeName);
        dest.writeLong(this.companyId);
        dest.writeInt(this.recruitNum);
        dest.writeInt(this.lowAge);
        dest.writeInt(this.capAge);
        // A null string written here comes back as null from readString, so a null sex or name
        // survives the round trip.
        dest.writeString(this.sex);

    }

    public long getCompanyId() {
        return companyId;
    }

    public String getWorkingName() {
        return workingName;
    }

    public String getDegreeName() {
        return degreeName;
    }

    /**
     * A long here, unlike the String totalComment of JobDetailEntity.
     */
    public long getTotalComment() {
        return totalComment;
    }

    public void setTotalComment(long totalComment) {
        this.totalComment = totalComment;
    }

    public long getUpNum() {
        return upNum;
    }

    public void setUpNum(long upNum) {
        this.upNum = upNum;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(long collectionId) {
        this.collectionId = collectionId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getJobTemptation() {
        return jobTemptation;
    }

    public void setJobTemptation(String jobTemptation) {
        this.jobTemptation = jobTemptation;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so a missing bound reads as "0". For
     * example, null gives "0", "" gives "0" and "3000" gives "3000"; the field itself is left
     * unchanged.
     */
    public String getSalaryLower() {
        return TextUtils.isEmpty(salaryLower) ? "0" : salaryLower;
    }

    public void setSalaryLower(String salaryLower) {
        this.salaryLower = salaryLower;
    }

    /**
     * Same fallback for the upper bound, so a listing with neither bound set reports "0" and "0".
     */
    public String getSalaryCap() {
        return TextUtils.isEmpty(salaryCap) ? "0" : salaryCap;
    }

    public void setSalaryCap(String salaryCap) {
        this.salaryCap = salaryCap;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setWorkingName(String workingName) {
        this.workingName = workingName;
    }

    public void setDegreeName(String degreeName) {
        this.degreeName = degreeName;
    }


    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public int getRecruitNum() {
        return recruitNum;
    }

    public void setRecruitNum(int recruitNum) {
        this.recruitNum = recruitNum;
    }

    /**
     * The age bounds are plain ints that default to 0 and are stored as given.
     */
    public int getLowAge() {
        return lowAge;
    }

    public void setLowAge(int lowAge) {
        this.lowAge = lowAge;
    }

    public int getCapAge() {
        return capAge;
    }

    public void setCapAge(int capAge) {
        this.capAge = capAge;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getJobNatureName() {
        return jobNatureName;
    }

    public void setJobNatureName(String jobNatureName) {
        this.jobNatureName = jobNatureName;
    }

    @Override
    public String toString() {
        // Prints the raw salary fields, so a null salary shows as null here while its getter gives
        // "0"; jobNatureName, companyId, recruitNum, lowAge, capAge and sex are not included.
        return "JobListItemEntity{" +
                "id=" + id +
                ", collectionId=" + collectionId +
                ", companyName='" + companyName + '\'' +
                ", logo='" + logo + '\'' +
                ", jobName='" + jobName + '\'' +
                ", jobTemptation='" + jobTemptation + '\'' +
                ", cityName='" + cityName + '\'' +
                ", salaryLower='" + salaryLower + '\'' +
                ", salaryCap='" + salaryCap + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", totalComment=" + totalComment +
                ", upNum=" + upNum +
                ", workingName='" + workingName + '\'' +
                ", degreeName='" + degreeName + '\'' +
                '}';
    }
}
