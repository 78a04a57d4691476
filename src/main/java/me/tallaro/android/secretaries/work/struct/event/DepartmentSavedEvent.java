package me.tallaro.android.secretaries.work.struct.event;

/**
 * Posted after a department's settings or its staff were saved: which department, its parent,
 * whether the parent or the leaders (so the members) changed, and the server's result.
 */
public class DepartmentSavedEvent {

    private long departmentId = -1;
    private long parentId = -1;
    private boolean parentChanged;
    private boolean membersChanged;
    private boolean deleted;
    private final boolean success;

    public DepartmentSavedEvent(boolean success) {
        this.success = success;
        this.membersChanged = true;
    }

    public DepartmentSavedEvent(long departmentId, long parentId, boolean parentChanged, boolean membersChanged, boolean success) {
        this.departmentId = departmentId;
        this.parentId = parentId;
        this.parentChanged = parentChanged;
        this.membersChanged = membersChanged;
        this.success = success;
    }

    public long getParentId() {
        return parentId;
    }

    public boolean isMembersChanged() {
        return membersChanged;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isSaved() {
        return success;
    }
}
