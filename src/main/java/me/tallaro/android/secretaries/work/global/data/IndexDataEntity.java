/*
 * Holds a set of company figures: audit status, department and member counts, a proportion, a
 * qualification rank and a score. Each sits behind a plain getter and setter with no checks.
 */
package me.tallaro.android.secretaries.work.global.data;

public class IndexDataEntity {
    /**
     * Kept as a bare int code; no values are named or checked here.
     */
    private int auditStatus;
    private int departmentNum;
    private int memberNum;
    /**
     * The only float among int fields; no range is enforced.
     */
    private float proportion;
    private int qualificationRank;
    /**
     * Each setter stores its argument as given, so negative or out-of-range values pass through.
     */
    private int score;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getQualificationRank() {
        return qualificationRank;
    }

    public void setQualificationRank(int qualificationRank) {
        this.qualificationRank = qualificationRank;
    }

    public float getProportion() {
        return proportion;
    }

    public void setProportion(float proportion) {
        this.proportion = proportion;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public int getDepartmentNum() {
        return departmentNum;
    }

    public void setDepartmentNum(int departmentNum) {
        this.departmentNum = departmentNum;
    }

    public int getMemberNum() {
        return memberNum;
    }

    public void setMemberNum(int memberNum) {
        this.memberNum = memberNum;
    }
}
