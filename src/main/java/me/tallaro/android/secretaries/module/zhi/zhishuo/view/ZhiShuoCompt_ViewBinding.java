/*
 * Connects a ZhiShuoCompt's view fields to the views of its inflated layout, and later disconnects
 * them. The constructor looks up each view by id in source and assigns it to the matching field of
 * target. unbind clears each of those fields along with the stored target. The calls must come in
 * that order, and unbind can run only once.
 */
package me.tallaro.android.secretaries.module.zhi.zhishuo.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.base.view.CustomImageView;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.autolayout.AutoConstraintLayout;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.comments.view.PlayVoiceView;

public class ZhiShuoCompt_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks the bindings as released.
     */
    private ZhiShuoCompt target;

    @UiThread
    public ZhiShuoCompt_ViewBinding(ZhiShuoCompt target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or if the view is not of
        // the given class. The quoted field name goes into that error message.
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPost = Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'tvPost'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.viewVoice = Utils.findRequiredViewAsType(source, R.id.viewVoice, "field 'viewVoice'", PlayVoiceView.class);
        target.ivImages = Utils.findRequiredViewAsType(source, R.id.iv_images, "field 'ivImages'", CustomImageView.class);
        target.ivIdentity = Utils.findRequiredViewAsType(source, R.id.iv_identity, "field 'ivIdentity'", AppCompatImageView.class);
        target.ivOriginalHead = Utils.findRequiredViewAsType(source, R.id.iv_original_head, "field 'ivOriginalHead'", ImageView.class);
        target.tvOriginalTitle = Utils.findRequiredViewAsType(source, R.id.tv_original_title, "field 'tvOriginalTitle'", TextView.class);
        target.tvOriginalContent = Utils.findRequiredViewAsType(source, R.id.tv_original_content, "field 'tvOriginalContent'", TextView.class);
        target.tvOriginalDelete = Utils.findRequiredViewAsType(source, R.id.tv_original_delete, "field 'tvOriginalDelete'", TextView.class);
        target.rlOriginal = Utils.findRequiredViewAsType(source, R.id.rl_original, "field 'rlOriginal'", AutoConstraintLayout.class);
        // viewLine, tvBaseLine, rlHead and layoutName are declared as plain View, so these lookups
        // only check that the id exists.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
        target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvFollowedStatus = Utils.findRequiredViewAsType(source, R.id.tv_followed_status, "field 'tvFollowedStatus'", TextView.class);
        target.tvBaseLine = Utils.findRequiredView(source, R.id.tv_base_line, "field 'tvBaseLine'");
        target.rlHead = Utils.findRequiredView(source, R.id.rl_head, "field 'rlHead'");
        target.layoutName = Utils.findRequiredView(source, R.id.layoutName, "field 'layoutName'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ZhiShuoCompt target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the card's references to its views. ZhiShuoCompt's startAnim
        // and stopAnim check viewVoice for null, so they do nothing after this.
        target.ivHead = null;
        target.tvName = null;
        target.tvPost = null;
        target.tvTime = null;
        target.tvContent = null;
        target.viewVoice = null;
        target.ivImages = null;
        target.ivIdentity = null;
        target.ivOriginalHead = null;
        target.tvOriginalTitle = null;
        target.tvOriginalContent = null;
        target.tvOriginalDelete = null;
        target.rlOriginal = null;
        target.viewLine = null;
        target.tvMessage = null;
        target.tvShare = null;
        target.tvLike = null;
        target.tvAddress = null;
        target.tvFollowedStatus = null;
        target.tvBaseLine = null;
        target.rlHead = null;
        target.layoutName = null;
    }
}
