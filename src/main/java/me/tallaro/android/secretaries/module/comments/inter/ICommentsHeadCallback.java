/*
 * Declares the actions a comment header can raise: collect, like, step-on, reply, complaint and
 * share, some for a comment identified by id and position.
 */
package me.tallaro.android.secretaries.module.comments.inter;

import me.tallaro.android.base.entity.ZmShareEntity;
import me.tallaro.android.base.entity.SendReplyData;

public interface ICommentsHeadCallback {

    void onCollect();

    void onFabulous();

    void onFabulous(String commentId, int position);

    void reply(SendReplyData data, int position);

    void onComplaints(int position);

    void onStepon();

    void onComplaints();

    /**
     * 分享
     */
    void onShare(ZmShareEntity shareEntity, int position);
}
