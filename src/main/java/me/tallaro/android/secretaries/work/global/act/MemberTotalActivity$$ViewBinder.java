/*
 * Connects MemberTotalActivity to its layout. bind resolves six required views into the activity's
 * fields and routes clicks on the select-member and add-member buttons to a single onClick, which
 * tells them apart by view id. unbind nulls the six fields but leaves both click listeners
 * attached.
 */
package me.tallaro.android.secretaries.work.global.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;

public class MemberTotalActivity$$ViewBinder<T extends MemberTotalActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails with an error naming the quoted field when the id is absent, so the
        // layout has to define all six view ids and both button ids.
        view = (View) finder.findRequiredView(source, R.id.tv_explain, "field 'tvExplain'");
        target.tvExplain = finder.castView(view, R.id.tv_explain, "field 'tvExplain'");
        view = (View) finder.findRequiredView(source, R.id.tv_member_total, "field 'tvMemberTotal'");
        target.tvMemberTotal = finder.castView(view, R.id.tv_member_total, "field 'tvMemberTotal'");
        view = (View) finder.findRequiredView(source, R.id.circle_view, "field 'circleView'");
        target.circleView = finder.castView(view, R.id.circle_view, "field 'circleView'");
        view = (View) finder.findRequiredView(source, R.id.tv_un_activitation_member, "field 'tvUnActivitationMember'");
        target.tvUnActivitationMember = finder.castView(view, R.id.tv_un_activitation_member, "field 'tvUnActivitationMember'");
        view = (View) finder.findRequiredView(source, R.id.tv_activitation_member, "field 'tvActivitationMember'");
        target.tvActivitationMember = finder.castView(view, R.id.tv_activitation_member, "field 'tvActivitationMember'");
        view = (View) finder.findRequiredView(source, R.id.tv_company_people_number, "field 'tvCompanyPeopleNumber'");
        target.tvCompanyPeopleNumber = finder.castView(view, R.id.tv_company_people_number, "field 'tvCompanyPeopleNumber'");
        // The description names onClick, so a missing button id reports which binding failed. The
        // result stays a plain View because only its click listener is set.
        view=finder.findRequiredView(source,R.id.btn_select_member,"method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view=finder.findRequiredView(source,R.id.btn_add_member,"method 'onClick'");
        // Each button gets its own debouncing listener, and both forward the clicked view, so
        // onClick switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T activity) {
        activity.tvExplain = null;
        activity.tvMemberTotal = null;
        activity.circleView = null;
        activity.tvUnActivitationMember = null;
        activity.tvActivitationMember = null;
        activity.tvCompanyPeopleNumber = null;
    }
}
