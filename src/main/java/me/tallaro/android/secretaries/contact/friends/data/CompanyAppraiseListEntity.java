/*
 * Holds one company's record of a user: its name, whether he still works there, join and leave
 * times, job and job description, and lists of tasks and of scorings. It only stores what it is
 * given.
 */
package me.tallaro.android.secretaries.contact.friends.data;

import java.util.List;

/**
 * One company's evaluation of a user: his time and job there, his projects and the scores given.
 */
public class CompanyAppraiseListEntity {

    private String companyName;
    private boolean onJob;
    /**
     * Times are kept as the strings received; nothing here parses or orders them.
     */
    private String joinTime;
    private String leaveTime;
    private String job;
    private String jobDes;
    private List<TasksEntity> tasks;
    private List<ScoresEntity> scores;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public boolean isOnJob() {
        return onJob;
    }

    public void setOnJob(boolean onJob) {
        this.onJob = onJob;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public String getLeaveTime() {
        return leaveTime;
    }

    public void setLeaveTime(String leaveTime) {
        this.leaveTime = leaveTime;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getJobDes() {
        return jobDes;
    }

    public void setJobDes(String jobDes) {
        this.jobDes = jobDes;
    }

    /**
     * Returns the list itself, not a copy, so changes to it show in this entity; it is null until
     * setTasks runs.
     */
    public List<TasksEntity> getTasks() {
        return tasks;
    }

    public void setTasks(List<TasksEntity> tasks) {
        this.tasks = tasks;
    }

    /**
     * Like tasks: the stored list itself, or null.
     */
    public List<ScoresEntity> getScores() {
        return scores;
    }

    public void setScores(List<ScoresEntity> scores) {
        this.scores = scores;
    }
}
