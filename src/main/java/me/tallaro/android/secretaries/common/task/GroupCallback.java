/*
 * Per-item outcome callbacks for a task group, plus onAllFinished for the group as a whole.
 */
package me.tallaro.android.secretaries.common.task;

public interface GroupCallback<ItemType> {
    void onFinished(ItemType item);

    void onSuccess(ItemType item);

    void onError(ItemType item, Throwable ex, boolean isCallbackError);

    void onCancelled(ItemType item, CancelledException cex);

    void onAllFinished();

}
