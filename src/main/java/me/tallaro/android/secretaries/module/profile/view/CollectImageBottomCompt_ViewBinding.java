/*
 * Fills CollectImageBottomCompt's eight view fields and attaches debounced click listeners to the
 * three thumbnails and the delete button, each calling the matching target method. The four
 * clickable views are kept in fields of this class so that unbind can detach their listeners after
 * nulling the target's fields. A second unbind throws because target is already cleared.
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

public class CollectImageBottomCompt_ViewBinding implements Unbinder {
    private CollectImageBottomCompt target;

    private View viewPic01;

    private View viewPic02;

    private View viewPic03;

    private View viewDelete;

    @UiThread
    public CollectImageBottomCompt_ViewBinding(final CollectImageBottomCompt target, View source) {
        this.target = target;

        View view;
        // A view that is both a field and a click target is fetched untyped first and then cast.
        // The description names both uses, so an error for a missing id mentions the field and the
        // method.
        view = Utils.findRequiredView(source, R.id.iv_pic_01, "field 'ivPic01' and method 'browserPic01'");
        target.ivPic01 = Utils.castView(view, R.id.iv_pic_01, "field 'ivPic01'", ImageView.class);
        viewPic01 = view;
        // A debounced listener ignores a tap that arrives while another debounced click is still
        // pending, so a quick double tap opens the viewer only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.browserPic01();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pic_02, "field 'ivPic02' and method 'browserPic02'");
        target.ivPic02 = Utils.castView(view, R.id.iv_pic_02, "field 'ivPic02'", ImageView.class);
        viewPic02 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.browserPic02();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pic_03, "field 'ivPic03' and method 'browserPic03'");
        target.ivPic03 = Utils.castView(view, R.id.iv_pic_03, "field 'ivPic03'", ImageView.class);
        viewPic03 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.browserPic03();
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
        // picLayout is a plain View because the target only changes its visibility, so no type
        // check is done.
        target.picLayout = Utils.findRequiredView(source, R.id.ll_pic, "field 'picLayout'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectImageBottomCompt target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPic01 = null;
        target.ivPic02 = null;
        target.ivPic03 = null;
        target.tvTitle = null;
        target.tvComments = null;
        target.tvPublishTime = null;
        target.tvDelete = null;
        target.picLayout = null;

        // The saved views are needed here because the target's fields were just set to null.
        // Removing the listeners keeps later taps from calling into the unbound target.
        viewPic01.setOnClickListener(null);
        viewPic01 = null;
        viewPic02.setOnClickListener(null);
        viewPic02 = null;
        viewPic03.setOnClickListener(null);
        viewPic03 = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
    }
}
