package me.tallaro.android.base.utils.callback;

/**
 * A callback kept by CallBackManager; receives the result of the given kind.
 */
public interface IGlobal2CallBack {
    void executeCallback(CallBackType type, Object data);
}
