/*
 * Holds one job posting as mutable data and implements Android's Parcelable so it can be passed
 * between components in a Parcel. writeToParcel flattens the 42 fields in one fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order, with each
 * boolean sent as a single byte. The rest of the class is getters and setters that store and
 * return values unchanged, with no null fallbacks or validation, so every String field may come
 * back null.
 */
package me.tallaro.android.base.entity.enterprise;

import android.os.Parcel;
import android.os.Parcelable;

public class PostEntity implements Parcelable {

    private String jobNatureName;
    /**
     * Location is kept as paired id and name fields for province, city and county. The class never
     * checks that a name matches its id, and setting one leaves the other as it was.
     */
    private long cityId;
    private String cityName;
    private String provinceName;
    private String jobName;
    /**
     * Counts such as this one, collectionCount and mailingCount are Strings, not numbers. Sorting
     * or arithmetic needs parsing first, and the caller has to handle a null or non-numeric value.
     */
    private String checkCount;
    private boolean isDelete;
    private boolean isNotMailing;
    private String resumeToMail;
    /**
     * Salary bounds are also Strings. Comparing salaryLower with salaryCap as text orders them by
     * characters, so "9000" sorts after "10000" unless both are parsed.
     */
    private String salaryCap;
    private long degreeId;
    private boolean isNotCollection;
    private boolean isNotCheck;
    private String classX;
    private String companyName;
    private String jobTemptation;
    /**
     * Timestamps and dates here are longs whose unit this class does not fix; they stay 0 until
     * set or unparceled.
     */
    private long gmtModified;
    private long provinceId;
    private String jobType;
    private String jobTypeName;
    private String department;
    /**
     * Plain int with no range check; a newly built object holds 0.
     */
    private int state;
    private String degreeName;
    private String jobDescription;
    private long version;
    private long id;
    private String logo;
    private String workingName;
    private String collectionCount;
    private long gmtCreate;
    /**
     * Unlike the other ids, which are longs, this one is a String, so it is parceled with
     * writeString and can be null.
     */
    private String jobTypeId;
    private String mailingCount;
    private String salaryLower;
    private long recruitDate;
    private String address;
    /**
     * Kept separately from jobDescription. Nothing here derives one from the other, so setting one
     * does not update the other.
     */
    private String jobDescriptionNoStyle;
    private long jobNatureId;
    private long companyId;
    private long workingId;
    private long releaseTime;
    private long countyId;
    private String countyName;

    /**
     * Leaves every field at its Java default: null strings, 0 for numbers and false for flags.
     */
    public PostEntity() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them. A Parcel carries no names, so a
     * field added or moved on only one side shifts every later value, for example reading a long
     * where a String was written.
     */
    protected PostEntity(Parcel in) {
        jobNatureName = in.readString();
        cityId = in.readLong();
        cityName = in.readString();
        provinceName = in.readString();
        jobName = in.readString();
        checkCount = in.readString();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0 for these flags.
        isDelete = in.readByte() != 0;
        isNotMailing = in.readByte() != 0;
        resumeToMail = in.readString();
        salaryCap = in.readString();
        degreeId = in.readLong();
        isNotCollection = in.readByte() != 0;
        isNotCheck = in.readByte() != 0;
        classX = in.readString();
        companyName = in.readString();
        jobTemptation = in.readString();
        gmtModified = in.readLong();
        provinceId = in.readLong();
        jobType = in.readString();
        jobTypeName = in.readString();
        department = in.readString();
        state = in.readInt();
        degreeName = in.readString();
        jobDescription = in.readString();
        version = in.readLong();
        id = in.readLong();
        logo = in.readString();
        workingName = in.readString();
        collectionCount = in.readString();
        gmtCreate = in.readLong();
        jobTypeId = in.readString();
        mailingCount = in.readString();
        salaryLower = in.readString();
        recruitDate = in.readLong();
        address = in.readString();
        jobDescriptionNoStyle = in.readString();
        jobNatureId = in.readLong();
        companyId = in.readLong();
        workingId = in.readLong();
        releaseTime = in.readLong();
        countyId = in.readLong();
        // Read last to mirror the last write, so a new field should be appended at the end of both
        // methods together.
        countyName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(jobNatureName);
        dest.writeLong(cityId);
        dest.writeString(cityName);
        dest.writeString(provinceName);
        dest.writeString(jobName);
        dest.writeString(checkCount);
        // Each boolean becomes one byte, 1 for true and 0 for false, because the constructor reads
        // it back with readByte.
        dest.writeByte((byte) (isDelete ? 1 : 0));
        dest.writeByte((byte) (isNotMailing ? 1 : 0));
        dest.writeString(resumeToMail);
        dest.writeString(salaryCap);
        dest.writeLong(degreeId);
        dest.writeByte((byte) (isNotCollection ? 1 : 0));
        dest.writeByte((byte) (isNotCheck ? 1 : 0));
        dest.writeString(classX);
        dest.writeString(companyName);
        dest.writeString(jobTemptation);
        dest.writeLong(gmtModified);
        dest.writeLong(provinceId);
        dest.writeString(jobType);
        dest.writeString(jobTypeName);
        dest.writeString(department);
        dest.writeInt(state);
        dest.writeString(degreeName);
        dest.writeString(jobDescription);
        dest.writeLong(version);
        dest.writeLong(id);
        dest.writeString(logo);
        dest.writeString(workingName);
        dest.writeString(collectionCount);
        dest.writeLong(gmtCreate);
        dest.writeString(jobTypeId);
        dest.writeString(mailingCount);
        dest.writeString(salaryLower);
        dest.writeLong(recruitDate);
        dest.writeString(address);
        dest.writeString(jobDescriptionNoStyle);
        dest.writeLong(jobNatureId);
        dest.writeLong(companyId);
        dest.writeLong(workingId);
        dest.writeLong(releaseTime);
        dest.writeLong(countyId);
        // Must stay the final write while countyName stays the final read in the constructor.
        dest.writeString(countyName);
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    /**
     * Android finds this static field by name when unparceling. createFromParcel delegates to the
     * protected constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<PostEntity> CREATOR = new Creator<PostEntity>() {
        @Override
        public PostEntity createFromParcel(Parcel in) {
            return new PostEntity(in);
        }

        @Override
        public PostEntity[] newArray(int size) {
            return new PostEntity[size];
        }
    };

    public String getJobNatureName() {
        return jobNatureName;
    }

    public void setJobNatureName(String jobNatureName) {
        this.jobNatureName = jobNatureName;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getCheckCount() {
        return checkCount;
    }

    public void setCheckCount(String checkCount) {
        this.checkCount = checkCount;
    }

    /**
     * The flag getters return their stored value as is, so isDelete and the other boolean flags
     * are false until set or unparceled.
     */
    public boolean isIsDelete() {
        return isDelete;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public boolean isIsNotMailing() {
        return isNotMailing;
    }

    public void setIsNotMailing(boolean isNotMailing) {
        this.isNotMailing = isNotMailing;
    }

    public String getResumeToMail() {
        return resumeToMail;
    }

    public void setResumeToMail(String resumeToMail) {
        this.resumeToMail = resumeToMail;
    }

    public String getSalaryCap() {
        return salaryCap;
    }

    public void setSalaryCap(String salaryCap) {
        this.salaryCap = salaryCap;
    }

    public long getDegreeId() {
        return degreeId;
    }

    public void setDegreeId(long degreeId) {
        this.degreeId = degreeId;
    }

    public boolean isIsNotCollection() {
        return isNotCollection;
    }

    public void setIsNotCollection(boolean isNotCollection) {
        this.isNotCollection = isNotCollection;
    }

    public boolean isIsNotCheck() {
        return isNotCheck;
    }

    public void setIsNotCheck(boolean isNotCheck) {
        this.isNotCheck = isNotCheck;
    }

    public String getClassX() {
        return classX;
    }

    public void setClassX(String classX) {
        this.classX = classX;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getJobTemptation() {
        return jobTemptation;
    }

    public void setJobTemptation(String jobTemptation) {
        this.jobTemptation = jobTemptation;
    }

    public long getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(long gmtModified) {
        this.gmtModified = gmtModified;
    }

    public long getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(long provinceId) {
        this.provinceId = provinceId;
    }

    public String getJobType() {
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public String getJobTypeName() {
        return jobTypeName;
    }

    public void setJobTypeName(String jobTypeName) {
        this.jobTypeName = jobTypeName;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getDegreeName() {
        return degreeName;
    }

    public void setDegreeName(String degreeName) {
        this.degreeName = degreeName;
    }

    public String getJobDescription() {
        return jobDescription;
    }

    public void setJobDescription(String jobDescription) {
        this.jobDescription = jobDescription;
    }

    /**
     * Plain long with no increment logic here; the value only changes through setVersion or
     * unparceling.
     */
    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    /**
     * Returns the stored id as is. It is 0 until set, so this class alone cannot tell 0 apart from
     * an unset id.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getWorkingName() {
        return workingName;
    }

    public void setWorkingName(String workingName) {
        this.workingName = workingName;
    }

    public String getCollectionCount() {
        return collectionCount;
    }

    public void setCollectionCount(String collectionCount) {
        this.collectionCount = collectionCount;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    /**
     * Returns a String, so callers comparing it with a numeric id must convert it first.
     */
    public String getJobTypeId() {
        return jobTypeId;
    }

    public void setJobTypeId(String jobTypeId) {
        this.jobTypeId = jobTypeId;
    }

    public String getMailingCount() {
        return mailingCount;
    }

    public void setMailingCount(String mailingCount) {
        this.mailingCount = mailingCount;
    }

    public String getSalaryLower() {
        return salaryLower;
    }

    public void setSalaryLower(String salaryLower) {
        this.salaryLower = salaryLower;
    }

    public long getRecruitDate() {
        return recruitDate;
    }

    public void setRecruitDate(long recruitDate) {
        this.recruitDate = recruitDate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getJobDescriptionNoStyle() {
        return jobDescriptionNoStyle;
    }

    public void setJobDescriptionNoStyle(String jobDescriptionNoStyle) {
        this.jobDescriptionNoStyle = jobDescriptionNoStyle;
    }

    public long getJobNatureId() {
        return jobNatureId;
    }

    public void setJobNatureId(long jobNatureId) {
        this.jobNatureId = jobNatureId;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public long getWorkingId() {
        return workingId;
    }

    public void setWorkingId(long workingId) {
        this.workingId = workingId;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    /**
     * Setters overwrite the field with no check, so any value passed in is stored as given.
     */
    public void setReleaseTime(long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public long getCountyId() {
        return countyId;
    }

    public void setCountyId(long countyId) {
        this.countyId = countyId;
    }

    /**
     * May return null, as no getter in this class supplies a fallback value.
     */
    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }
}
