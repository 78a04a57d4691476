/*
 * Connects MyCustomerServiceActivity to its layout. bind stores the required help list in
 * lvINoviceHelp and sends clicks on the online-consulting and phone icons to the activity's
 * onClick. unbind clears only the list field, and the two icon listeners stay attached.
 */
package me.tallaro.android.secretaries.work.global.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;

public class MyCustomerServiceActivity$$ViewBinder<T extends MyCustomerServiceActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.lv_novice_help, "field 'lvINoviceHelp'");
        target.lvINoviceHelp = finder.castView(view, R.id.lv_novice_help, "field 'lvINoviceHelp'");
        // Each icon gets its own debouncing listener, which drops rapid repeat taps before
        // forwarding the view.
        view=finder.findRequiredView(source,R.id.iv_online_consulting,"method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view=finder.findRequiredView(source,R.id.iv_customer_phone,"method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T activity) {
        activity.lvINoviceHelp=null;

    }
}
