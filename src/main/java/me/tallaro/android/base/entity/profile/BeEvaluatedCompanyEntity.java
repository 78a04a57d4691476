/*
 * Read-only record of one company evaluation: star count, creation time as a long, display flag,
 * complaint status code, company name, self description and a list of EvaluationTempleEntity
 * details. No constructor or setter assigns the fields, so a new instance holds false, null and 0
 * until something outside the class fills them.
 */
package me.tallaro.android.base.entity.profile;

import java.util.List;
import me.tallaro.android.base.entity.enterprise.EvaluationTempleEntity;

public class BeEvaluatedCompanyEntity {
    private List<EvaluationTempleEntity> estimateDetail;
    private int starNum;
    private long id;
    private long gmtCreate;
    private boolean display;
    /**
     * Self-referencing list: each element can carry its own empDimReview, so walking it means
     * handling nesting of any depth and null at any level.
     */
    private List<BeEvaluatedCompanyEntity> empDimReview;
    private int complainStatus;
    private String companyName;
    private String selfDescription;

    public List<EvaluationTempleEntity> getEstimateDetail() {
        return estimateDetail;
    }

    public int getStarNum() {
        return starNum;
    }

    public long getId() {
        return id;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public boolean isDisplay() {
        return display;
    }

    public List<BeEvaluatedCompanyEntity> getEmpDimReview() {
        return empDimReview;
    }

    public int getComplainStatus() {
        return complainStatus;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getSelfDescription() {
        return selfDescription;
    }
}
