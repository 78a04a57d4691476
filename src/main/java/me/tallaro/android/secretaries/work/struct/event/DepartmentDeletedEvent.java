package me.tallaro.android.secretaries.work.struct.event;

/**
 * Posted after a department was deleted: its id, its parent's id and the server's result.
 */
public class DepartmentDeletedEvent {

    private final long departmentId;
    private final long parentId;
    private final boolean deleted;

    public DepartmentDeletedEvent(long departmentId, long parentId, boolean deleted) {
        this.departmentId = departmentId;
        this.parentId = parentId;
        this.deleted = deleted;
    }

    public long getDepartmentId() {
        return departmentId;
    }

    public long getParentId() {
        return parentId;
    }

    public boolean isDeleted() {
        return deleted;
    }
}
