package me.tallaro.android.base.entity.profile;

import java.util.List;

public class BeEvaluatedCompanyEntity {
    private List<EvaluationTempleEntity> estimateDetail;
    private int starNum;
    private long id;
    private String gmtCreate;
    private boolean display;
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

    public String getGmtCreate() {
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

    public static class EvaluationTempleEntity {
    }
}
