/*
 * Callback reporting a finished sync, or a failed one with its cause.
 */
package me.tallaro.android.secretaries.common;

public interface SyncCallback {
    public void syncSuccess();
    public void syncFail(Throwable e);
}
