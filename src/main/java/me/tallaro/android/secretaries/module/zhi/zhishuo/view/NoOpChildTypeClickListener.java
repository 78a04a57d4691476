/*
 * Implements each callback of ZhiShuoCompt.OnChildTypeClickListener with an empty body, so a
 * caller can subclass it and override only the events it cares about while every other tap is
 * ignored.
 */
package me.tallaro.android.secretaries.module.zhi.zhishuo.view;

import android.view.View;

import me.tallaro.android.base.utils.MultyTypeTextUtil;

/**
 * Because the class is concrete, an instance can also be passed directly wherever a listener is
 * required but no reaction is wanted.
 */
public class NoOpChildTypeClickListener implements ZhiShuoCompt.OnChildTypeClickListener {
    @Override
    public void onHead() {

    }

    @Override
    public void onAttention() {

    }

    @Override
    public void onTopic(String topicName) {

    }

    @Override
    public void onLike() {

    }

    @Override
    public void onShare() {

    }

    @Override
    public void onMessage() {

    }

    @Override
    public void onDelete() {

    }

    @Override
    public void onUser(MultyTypeTextUtil.MentionSpanInfo mentionSpanInfo) {

    }

    @Override
    public void onMenu(View anchor) {

    }

    @Override
    public void onOriginal() {

    }

    @Override
    public void onPlayVoice(View imageView) {

    }
}
