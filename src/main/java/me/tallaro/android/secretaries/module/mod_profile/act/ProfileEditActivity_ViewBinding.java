/*
 * Connects ProfileEditActivity to its layout. The constructor looks up sixteen views from source
 * and stores them in the activity's fields, and it sends clicks from nine views to the activity's
 * single onClick method. It keeps its own reference to each clickable view so that unbind can
 * remove those listeners later. unbind also clears every field it set and can run only once.
 */
package me.tallaro.android.secretaries.module.mod_profile.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.ClearEditText;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.square.view.SimpleToolbar;

public class ProfileEditActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private ProfileEditActivity target;

    /**
     * The nine clickable views are kept here only so unbind can remove their listeners; some of
     * them, such as the left title and the layout rows, have no field on the activity.
     */
    private View viewUserIcon;
    private View viewSave;
    private View viewLeftTitle;
    private View viewSex;
    private View viewEdu;
    private View viewJobExp;
    private View viewArea;
    private View viewIndustry;
    private View viewPost;

    @UiThread
    public ProfileEditActivity_ViewBinding(final ProfileEditActivity target, View source) {
        this.target = target;

        // Reused for each clickable view in turn.
        View view;
        // findRequiredViewAsType throws if the id is not found or the view has another type; the
        // quoted text names the field in that error.
        target.imgBackground = Utils.findRequiredViewAsType(source, R.id.imgBackground, "field 'imgBackground'", ImageView.class);
        // Clickable views are looked up untyped first so the same view can be both cast into the
        // field and given a listener.
        view = Utils.findRequiredView(source, R.id.imgUserIcon, "field 'imgUserIcon' and method 'onClick'");
        target.imgUserIcon = Utils.castView(view, R.id.imgUserIcon, "field 'imgUserIcon'", CircleImageView.class);
        viewUserIcon = view;
        // DebouncingOnClickListener filters out rapid repeat clicks before doClick is reached.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All nine listeners call the same onClick, which has to tell its sources apart by
                // the view passed in.
                target.onClick(p0);
            }
        });
        target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", ClearEditText.class);
        target.etSex = Utils.findRequiredViewAsType(source, R.id.etSex, "field 'etSex'", TextView.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", ClearEditText.class);
        target.etEdu = Utils.findRequiredViewAsType(source, R.id.etEdu, "field 'etEdu'", TextView.class);
        target.etJobExp = Utils.findRequiredViewAsType(source, R.id.etJobExp, "field 'etJobExp'", TextView.class);
        target.etAnonymity = Utils.findRequiredViewAsType(source, R.id.etAnonymity, "field 'etAnonymity'", ClearEditText.class);
        target.etCompany = Utils.findRequiredViewAsType(source, R.id.etCompany, "field 'etCompany'", ClearEditText.class);
        target.etPost = Utils.findRequiredViewAsType(source, R.id.etPost, "field 'etPost'", TextView.class);
        target.etArea = Utils.findRequiredViewAsType(source, R.id.etArea, "field 'etArea'", TextView.class);
        target.etIndustry = Utils.findRequiredViewAsType(source, R.id.etIndustry, "field 'etIndustry'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onClick'");
        target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // headLayout is bound as a plain View with no cast.
        target.headLayout = Utils.findRequiredView(source, R.id.head_layout, "field 'headLayout'");
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", SimpleToolbar.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        // From here on, the views are bound only for their click listener and are given no field
        // on the activity.
        view = Utils.findRequiredView(source, R.id.txt_left_title, "method 'onClick'");
        viewLeftTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutSex, "method 'onClick'");
        viewSex = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutEdu, "method 'onClick'");
        viewEdu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutJobExp, "method 'onClick'");
        viewJobExp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutArea, "method 'onClick'");
        viewArea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutIndustry, "method 'onClick'");
        viewIndustry = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutPost, "method 'onClick'");
        viewPost = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfileEditActivity target = this.target;
        // A second call to unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before anything else, so the check above catches any later call.
        this.target = null;

        // Nulling the fields stops the activity from holding on to views after unbind.
        target.imgBackground = null;
        target.imgUserIcon = null;
        target.etName = null;
        target.etSex = null;
        target.etEmail = null;
        target.etEdu = null;
        target.etJobExp = null;
        target.etAnonymity = null;
        target.etCompany = null;
        target.etPost = null;
        target.etArea = null;
        target.etIndustry = null;
        target.btnSave = null;
        target.headLayout = null;
        target.mToolbar = null;
        target.appBarLayout = null;

        // Each listener refers to the target, so it is removed from its view before the reference
        // is dropped.
        viewUserIcon.setOnClickListener(null);
        viewUserIcon = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
        viewLeftTitle.setOnClickListener(null);
        viewLeftTitle = null;
        viewSex.setOnClickListener(null);
        viewSex = null;
        viewEdu.setOnClickListener(null);
        viewEdu = null;
        viewJobExp.setOnClickListener(null);
        viewJobExp = null;
        viewArea.setOnClickListener(null);
        viewArea = null;
        viewIndustry.setOnClickListener(null);
        viewIndustry = null;
        viewPost.setOnClickListener(null);
        viewPost = null;
    }
}
