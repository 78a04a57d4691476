package me.tallaro.android.secretaries.mine.entity;

/**
 * A résumé of the user, with how complete it is (percent).
 */
public class ResumeEntity {
    private long id;
    private int resumeComplete;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getResumeComplete() {
        return resumeComplete;
    }

    public void setResumeComplete(int resumeComplete) {
        this.resumeComplete = resumeComplete;
    }
}
