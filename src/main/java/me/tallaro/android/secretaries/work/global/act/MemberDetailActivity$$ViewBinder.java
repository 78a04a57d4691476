/*
 * Connects MemberDetailActivity to its layout. bind looks up five required views by id and stores
 * each one, cast, in the matching activity field. It also wires the rl_detail row to the
 * activity's onClick. unbind clears those five fields after bind has run, and it leaves the row's
 * click listener in place.
 */
package me.tallaro.android.secretaries.work.global.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;

public class MemberDetailActivity$$ViewBinder<T extends MemberDetailActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView fails with an error naming the quoted field when source lacks the id,
        // so the layout must contain every id bound here.
        view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");

        view = (View) finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
        target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");

        view = (View) finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
        target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");

        view = (View) finder.findRequiredView(source, R.id.tv_company, "field 'tvCompany'");
        target.tvCompany = finder.castView(view, R.id.tv_company, "field 'tvCompany'");

        view = (View) finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
        target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");

        view=finder.findRequiredView(source,R.id.rl_detail,"method 'onClick'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a burst of
        // taps on the row opens the card screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T activity) {
        activity.tvName=null;
        activity.tvPhone = null;
        activity.ivHead = null;
        activity.tvCompany = null;
        activity.tvState = null;
    }
}
