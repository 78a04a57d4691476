/*
 * Immutable value pairing a job id with a collect flag, both fixed at construction.
 */
package me.tallaro.android.secretaries.module.job.event;

public class JobCollectEvent {
    private final boolean isCollect;
    private final long id;

    public JobCollectEvent(long id, boolean isCollect) {
        this.id = id;
        this.isCollect = isCollect;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public long getId() {
        return id;
    }
}
