/*
 * Reports whether sending a comment or reply succeeded.
 */
package me.tallaro.android.secretaries.module.comments.inter;

public interface ISendCallback {
    //发送完成 isSuccess  发送是否成功
    void sendCallback(boolean isSuccess);
}
