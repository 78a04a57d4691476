/*
 * Combines a person's profile with company data in one read-only object. It holds personal
 * identity, position and counts; the company's logo, names, region and category; the company's job
 * list; work and education histories; and ratings. Relationship state is carried by attentionType,
 * friend, blackFriend and the IM contact id linkmanUserImId, while openRating and status are
 * further flags. Every field has a getter only.
 */
package me.tallaro.android.base.entity.square;

import java.util.List;
import me.tallaro.android.base.entity.comments.FindRatingsData;
import me.tallaro.android.base.entity.job.JobListItemEntity;
import me.tallaro.android.base.entity.profile.ResumeEduExperienceEntity;
import me.tallaro.android.base.entity.profile.ResumeJobExperienceEntity;

public class UserDetailV2Entity {
    /**
     * A list of ratings. openRating is a separate flag, and nothing here ties the emptiness of
     * this list to it.
     */
    private List<me.tallaro.android.base.entity.comments.FindRatingsData> ratings;
    private String companyLogo;
    private String companyName;
    private String provinceName;
    private String cityName;
    private String categoryName;
    private List<me.tallaro.android.base.entity.job.JobListItemEntity> jobs;
    private int attentionType;
    /**
     * An int, not a boolean, even though its getter is named isFriend(). Callers must compare it
     * against numbers, and it is not interchangeable with the boolean field of the same name in
     * UserDetailEntity.
     */
    private int friend;
    private String linkmanUserImId;
    private boolean blackFriend;
    private int status;
    /**
     * perId and companyId are separate long ids, and each defaults to 0 if never assigned.
     */
    private long perId;
    private String logo;
    private String nickName;
    private String realName;
    private long companyId;
    private String companyShortName;
    private String postion;
    private String industry;
    /**
     * The three counts are Strings here but ints in UserDetailEntity, so any arithmetic on them
     * needs parsing first, and parsing fails on non-numeric text.
     */
    private String attentionNum;
    private String fanNum;
    private String topicNum;
    /**
     * The work and education histories reuse the resume entity types from the profile package.
     */
    private List<me.tallaro.android.base.entity.profile.ResumeJobExperienceEntity> works;
    private List<me.tallaro.android.base.entity.profile.ResumeEduExperienceEntity> educations;
    private boolean openRating;

    public List<me.tallaro.android.base.entity.comments.FindRatingsData> getRatings() {
        return ratings;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<me.tallaro.android.base.entity.job.JobListItemEntity> getJobs() {
        return jobs;
    }

    public int getAttentionType() {
        return attentionType;
    }

    public int isFriend() {
        return friend;
    }

    public String getLinkmanUserImId() {
        return linkmanUserImId;
    }

    public boolean isBlackFriend() {
        return blackFriend;
    }

    public int getStatus() {
        return status;
    }

    public long getPerId() {
        return perId;
    }

    public String getLogo() {
        return logo;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRealName() {
        return realName;
    }

    public long getCompanyId() {
        return companyId;
    }

    public String getCompanyShortName() {
        return companyShortName;
    }

    public String getPostion() {
        return postion;
    }

    public String getIndustry() {
        return industry;
    }

    public String getAttentionNum() {
        return attentionNum;
    }

    public String getFanNum() {
        return fanNum;
    }

    public String getTopicNum() {
        return topicNum;
    }

    public List<me.tallaro.android.base.entity.profile.ResumeJobExperienceEntity> getWorks() {
        return works;
    }

    public List<me.tallaro.android.base.entity.profile.ResumeEduExperienceEntity> getEducations() {
        return educations;
    }

    public boolean isOpenRating() {
        return openRating;
    }
}
