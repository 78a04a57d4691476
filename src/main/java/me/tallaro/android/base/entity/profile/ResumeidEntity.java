/*
 * Holds a single long resumeId, which is 0 until set from outside.
 */
package me.tallaro.android.base.entity.profile;

import java.util.List;

public class ResumeidEntity {
    private long resumeId;

    public long getResumeId() {
        return resumeId;
    }
}
