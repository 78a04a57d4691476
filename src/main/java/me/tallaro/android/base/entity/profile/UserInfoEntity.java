/*
 * Holds a user's editable profile: display and real names, head image, position, company,
 * industry, sex, email, education and work-year selections, region, an approveAble value and a
 * nested FeaturesBean of image references. Most scalar fields have getter and setter pairs, so the
 * object can be changed in place. Features and approveAble have getters only. Education, work
 * years, province and city are each stored twice, once as an id or code and once as a name.
 */
package me.tallaro.android.base.entity.profile;

import java.util.List;

public class UserInfoEntity {
    private long resumeId;
    private String headUrl;
    private String realName;
    private String nickName;
    private String postion;
    private String companyName;
    /**
     * Has no setter, so it can only be read through this class. As an object field it defaults to
     * null, so callers of getFeatures must null-check.
     */
    private UserInfoEntity.FeaturesBean features;
    /**
     * A plain int; setSex stores any value without a range check.
     */
    private int sex;
    private String email;
    private String educationName;
    private String workYearName;
    /**
     * The setters touch only their own field, so changing the region means setting both the code
     * and the matching province or city name.
     */
    private long provinceCode;
    private long cityCode;
    private String industry;
    /**
     * The setters for educationId and educationName are also independent of each other, as are
     * those for workYearId and workYearName.
     */
    private long educationId;
    private long workYearId;
    private String province;
    private String city;
    /**
     * An int with a getter only, so it reads 0 unless it is assigned by means outside this class.
     */
    private int approveAble;

    public long getResumeId() {
        return resumeId;
    }

    public void setResumeId(long resumeId) {
        this.resumeId = resumeId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPostion() {
        return postion;
    }

    public void setPostion(String postion) {
        this.postion = postion;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public UserInfoEntity.FeaturesBean getFeatures() {
        return features;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEducationName() {
        return educationName;
    }

    public void setEducationName(String educationName) {
        this.educationName = educationName;
    }

    public String getWorkYearName() {
        return workYearName;
    }

    public void setWorkYearName(String workYearName) {
        this.workYearName = workYearName;
    }

    public long getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(long provinceCode) {
        this.provinceCode = provinceCode;
    }

    public long getCityCode() {
        return cityCode;
    }

    public void setCityCode(long cityCode) {
        this.cityCode = cityCode;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public long getEducationId() {
        return educationId;
    }

    public void setEducationId(long educationId) {
        this.educationId = educationId;
    }

    public long getWorkYearId() {
        return workYearId;
    }

    public void setWorkYearId(long workYearId) {
        this.workYearId = workYearId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getApproveAble() {
        return approveAble;
    }

    /**
     * Holds four separate image strings rather than a list, so another image slot would need a new
     * field and getter. All four are read-only.
     */
    public static class FeaturesBean {
        private String userImageSource;
        private String userImage3;
        private String userImage2;
        private String userImage;

        public String getUserImageSource() {
            return userImageSource;
        }

        public String getUserImage3() {
            return userImage3;
        }

        public String getUserImage2() {
            return userImage2;
        }

        public String getUserImage() {
            return userImage;
        }
    }
}
