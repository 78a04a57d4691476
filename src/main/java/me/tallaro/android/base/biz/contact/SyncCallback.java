package me.tallaro.android.base.biz.contact;

/**
 * 同步结果回调
 */
public interface SyncCallback {
    void syncSuccess(Object object);

    void syncFail(Throwable throwable);
}
