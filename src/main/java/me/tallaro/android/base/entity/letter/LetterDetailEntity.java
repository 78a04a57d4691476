/*
 * Represents a letter's full detail with two sets of person and company data, one under the
 * recommendation and recommen names and one under realName, companyName, departmentName and
 * postion, plus a relationship string, an identity, a period as two longs, body text, address
 * parts, a close flag, a star number, share data as InviteRefferEntity and a list of evaluations.
 * All fields are read-only here and lists are returned as stored.
 */
package me.tallaro.android.base.entity.letter;

import java.util.List;
import me.tallaro.android.base.entity.enterprise.FlowEvaluateEntity;
import me.tallaro.android.base.entity.profile.InviteRefferEntity;

public class LetterDetailEntity {
    private me.tallaro.android.base.entity.profile.InviteRefferEntity shareData;
    private String recommendationPhone;
    private String recommentType;
    private String recommendationName;
    private String relationShip;
    private String companyName;
    private String identity;
    /**
     * Each TempBean holds its own list of ItemsBean, so reading a score walks two lists, for
     * example getEstimateDetail().get(0).getItems().get(1).getScore(); either list can be null, so
     * both levels need checks.
     */
    private List<me.tallaro.android.base.entity.enterprise.FlowEvaluateEntity.TempBean> estimateDetail;
    private int starNum;
    /**
     * Spelled postion, with the getter getPostion, so those exact names must be used.
     */
    private String postion;
    private String recommenCompanyName;
    private String realName;
    /**
     * startTime and endTime are raw long values; nothing here checks that endTime is not before
     * startTime.
     */
    private long startTime;
    private long endTime;
    private String content;
    private String recommenEmail;
    private String provinceName;
    private String cityName;
    private String countyName;
    private String address;
    private boolean close;
    private String departmentName;
    /**
     * A plain boolean, so it reads false when the source leaves it out.
     */
    private boolean recommendationUserCertification;

    public me.tallaro.android.base.entity.profile.InviteRefferEntity getShareData() {
        return shareData;
    }

    public String getRecommendationPhone() {
        return recommendationPhone;
    }

    public String getRecommentType() {
        return recommentType;
    }

    public String getRecommendationName() {
        return recommendationName;
    }

    public String getRelationShip() {
        return relationShip;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getIdentity() {
        return identity;
    }

    public List<me.tallaro.android.base.entity.enterprise.FlowEvaluateEntity.TempBean> getEstimateDetail() {
        return estimateDetail;
    }

    public int getStarNum() {
        return starNum;
    }

    public String getPostion() {
        return postion;
    }

    public String getRecommenCompanyName() {
        return recommenCompanyName;
    }

    public String getRealName() {
        return realName;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getContent() {
        return content;
    }

    public String getRecommenEmail() {
        return recommenEmail;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountyName() {
        return countyName;
    }

    public String getAddress() {
        return address;
    }

    public boolean isClose() {
        return close;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public boolean isRecommendationUserCertification() {
        return recommendationUserCertification;
    }
}
