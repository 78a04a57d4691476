/*
 * Read-only profile summary: two int approval fields, a head image url, real name, nickname, a
 * postion string, company name, a remark and a nested Resume holding an int resumeId.
 */
package me.tallaro.android.base.entity.profile;

import java.util.List;

public class ProfileInfoEntity {
    private int masterApproveAble;
    private int approveAble;
    private String headUrl;
    private String realName;
    private String nickName;
    private String postion;
    private String companyName;
    /**
     * resume is null unless set, so chaining getResume().getResumeId() needs a null check first.
     */
    private ProfileInfoEntity.Resume resume;
    private String userRemark;

    public int getMasterApproveAble() {
        return masterApproveAble;
    }

    public int getApproveAble() {
        return approveAble;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getRealName() {
        return realName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPostion() {
        return postion;
    }

    public String getCompanyName() {
        return companyName;
    }

    public ProfileInfoEntity.Resume getResume() {
        return resume;
    }

    public String getUserRemark() {
        return userRemark;
    }

    public static class Resume {
        /**
         * resumeId is an int here, while the other resume records in this package use long.
         */
        private int resumeId;

        public int getResumeId() {
            return resumeId;
        }
    }
}
