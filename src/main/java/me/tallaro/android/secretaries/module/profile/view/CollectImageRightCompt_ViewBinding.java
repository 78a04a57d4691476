/*
 * Fills CollectImageRightCompt's five view fields and routes debounced taps on the thumbnail to
 * browserPic and on the delete button to onDelete. The two clickable views are kept in fields of
 * this class so that unbind can remove their listeners after the target's fields are nulled.
 * unbind throws if it is called again.
 */
package me.tallaro.android.secretaries.module.profile.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class CollectImageRightCompt_ViewBinding implements Unbinder {
    private CollectImageRightCompt target;

    private View viewPic;

    private View viewDelete;

    @UiThread
    public CollectImageRightCompt_ViewBinding(final CollectImageRightCompt target, View source) {
        this.target = target;

        View view;
        // The thumbnail is fetched untyped and then cast, so one lookup serves both the field and
        // the listener. A missing id or a wrong type throws with a message that names both uses.
        view = Utils.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'browserPic'");
        target.ivPic = Utils.castView(view, R.id.iv_pic, "field 'ivPic'", ImageView.class);
        viewPic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.browserPic();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvComments = Utils.findRequiredViewAsType(source, R.id.tv_comments, "field 'tvComments'", TextView.class);
        target.tvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'tvPublishTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onDelete'");
        target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDelete();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectImageRightCompt target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first so that a repeated unbind fails at the check above instead of
        // nulling the fields twice.
        this.target = null;

        target.ivPic = null;
        target.tvTitle = null;
        target.tvComments = null;
        target.tvPublishTime = null;
        target.tvDelete = null;

        viewPic.setOnClickListener(null);
        viewPic = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
    }
}
