/*
 * Connects SecuritySettingActivity to its layout. bind stores the required real-name switch in
 * switchShowRealName, and unbind clears that field. bind fails with the quoted field name when the
 * id is missing.
 */
package me.tallaro.android.secretaries.work.global.act;

import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;

public class SecuritySettingActivity$$ViewBinder<T extends SecuritySettingActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T activity, Object resource) {
        View view;
        view = (View) finder.findRequiredView(resource, R.id.switch_show_real_name, "field 'switchShowRealName'");
        activity.switchShowRealName = finder.castView(view, R.id.switch_show_real_name, "field 'switchShowRealName'");
    }

    @Override
    public void unbind(T activity) {
        activity.switchShowRealName = null;
    }
}
