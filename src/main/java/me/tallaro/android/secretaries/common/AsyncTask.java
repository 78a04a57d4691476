package me.tallaro.android.secretaries.common;

/**
 * A local store that can be brought up to date with the server; the outcome goes to the callback.
 */
public interface AsyncTask {

    void async(SyncCallback callback);
}
