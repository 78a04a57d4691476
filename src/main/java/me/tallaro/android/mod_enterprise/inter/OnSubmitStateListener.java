/*
 * One no-argument notification, so no data reaches the listener.
 */
package me.tallaro.android.mod_enterprise.inter;

public interface OnSubmitStateListener {
    void onSubmitState();
}
