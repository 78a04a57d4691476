/*
 * Reports taps on a rating row: forward, voice playback, delete and the eye toggle.
 */
package me.tallaro.android.secretaries.module.comments.inter;

import android.view.View;

public interface ITranspondCallback {
    //转发点击
    void onTranspondClick(View view, int position);

    //点击播放语音
    void onPlayVoice(View view);

    //删除
    void onDelete(View view, int position);

    //屏蔽评论
    void onEye(View view);
}
