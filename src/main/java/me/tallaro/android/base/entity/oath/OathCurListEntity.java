/*
 * Represents one row of an oath list: an int state, a long id, flags for deletion permission and
 * legal supervision, start and end times and two user names. Unlike OathDetailEntity, the times
 * here are Strings, so moving between the two needs parsing or formatting.
 */
package me.tallaro.android.base.entity.oath;

import java.util.List;

public class OathCurListEntity {
    private int state;
    private long id;
    private boolean canDelete;
    private boolean legalSupervision;
    private String startTime;
    private String endTime;
    private String userName;
    private String mainUserName;

    public int getState() {
        return state;
    }

    public long getId() {
        return id;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public boolean isLegalSupervision() {
        return legalSupervision;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getUserName() {
        return userName;
    }

    public String getMainUserName() {
        return mainUserName;
    }
}
