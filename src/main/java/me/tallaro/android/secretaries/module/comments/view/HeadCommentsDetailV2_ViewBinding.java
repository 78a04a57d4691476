/*
 * Connects HeadCommentsDetailV2's annotated fields and its voice tap to views found in a source
 * view, and undoes that in unbind. The constructor fills each field through a required lookup
 * whose description string names the field in the error raised when the view is missing or of the
 * wrong type, then routes ivVoiceBg taps to target.onClick. unbind works once; a second call
 * throws IllegalStateException.
 */
package me.tallaro.android.secretaries.module.comments.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.base.view.CustomImageView;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.secretaries.R;

public class HeadCommentsDetailV2_ViewBinding implements Unbinder {
    private HeadCommentsDetailV2 target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View voiceBgView;

    @UiThread
    public HeadCommentsDetailV2_ViewBinding(final HeadCommentsDetailV2 target, View source) {
        this.target = target;

        target.imgHead = Utils.findRequiredViewAsType(source, R.id.imgHead, "field 'imgHead'", CircleImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
        target.tvCurrAddress = Utils.findRequiredViewAsType(source, R.id.tvCurrAddress, "field 'tvCurrAddress'", TextView.class);
        target.viewInfoLine = Utils.findRequiredView(source, R.id.viewInfoLine, "field 'viewInfoLine'");
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        target.ivImages = Utils.findRequiredViewAsType(source, R.id.ivImages, "field 'ivImages'", CustomImageView.class);
        target.viewVoice = Utils.findRequiredViewAsType(source, R.id.viewVoice, "field 'viewVoice'", PlayVoiceView.class);
        target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
        voiceBgView = Utils.findRequiredView(source, R.id.ivVoiceBg, "method 'onClick'");
        // DebouncingOnClickListener ignores clicks that arrive before a reset it posts to the main
        // thread has run, so rapid taps reach target.onClick only once.
        voiceBgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local lets the field be nulled first, so any later unbind fails the
        // null check.
        HeadCommentsDetailV2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.imgHead = null;
        target.tvTitle = null;
        target.tvCreateTime = null;
        target.tvCurrAddress = null;
        target.viewInfoLine = null;
        target.tvContent = null;
        target.ivImages = null;
        target.viewVoice = null;
        target.tvCommentCount = null;

        voiceBgView.setOnClickListener(null);
        voiceBgView = null;
    }
}
