/*
 * Wraps a single update flag; the no-argument constructor leaves it false, and the other
 * constructor sets it directly.
 */
package me.tallaro.android.secretaries.work.index.data;

public class WorkUpdateEntity {

    private boolean isUpdate;

    public WorkUpdateEntity() {
    }

    public WorkUpdateEntity(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }
}
