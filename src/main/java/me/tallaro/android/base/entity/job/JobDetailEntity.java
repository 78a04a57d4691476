/*
 * Holds a job's detail payload: the RecruitJobEntity it describes, a comment count, two separate
 * lists of CommentsEntity and an up count. totalComment is kept as a String while upNum is a long,
 * so callers needing the count as a number must parse it. All references stay null and upNum 0
 * until set. The setters store the given lists without copying them.
 */
package me.tallaro.android.base.entity.job;

import java.util.List;

import me.tallaro.android.base.entity.comments.CommentsEntity;
import me.tallaro.android.base.entity.comments.RecruitJobEntity;

public class JobDetailEntity {

    /**
     * totalComment : 3
     */

    private RecruitJobEntity recruitJob;
    private String totalComment;
    private List<CommentsEntity> timeComments;
    private List<CommentsEntity> hotComments;
    /**
     * upNum : 0
     */

    private long upNum;

    public long getUpNum() {
        return upNum;
    }

    public void setUpNum(long upNum) {
        this.upNum = upNum;
    }

    public RecruitJobEntity getRecruitJob() {
        return recruitJob;
    }

    public void setRecruitJob(RecruitJobEntity recruitJob) {
        this.recruitJob = recruitJob;
    }

    public String getTotalComment() {
        return totalComment;
    }

    public void setTotalComment(String totalComment) {
        this.totalComment = totalComment;
    }

    public List<CommentsEntity> getTimeComments() {
        return timeComments;
    }

    public void setTimeComments(List<CommentsEntity> timeComments) {
        this.timeComments = timeComments;
    }

    public List<CommentsEntity> getHotComments() {
        return hotComments;
    }

    public void setHotComments(List<CommentsEntity> hotComments) {
        this.hotComments = hotComments;
    }

}
