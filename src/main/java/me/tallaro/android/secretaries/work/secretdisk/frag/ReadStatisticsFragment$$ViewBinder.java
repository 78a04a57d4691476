/*
 * Connects a ReadStatisticsFragment to its layout: bind finds the member list, the people-count
 * text and the remind button by id and stores them in the target. It also sends the button's
 * clicks to the target's onClick through a DebouncingOnClickListener, which drops rapid repeat
 * taps. unbind clears all three fields so the fragment no longer references the views.
 */
package me.tallaro.android.secretaries.work.secretdisk.frag;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;

public class ReadStatisticsFragment$$ViewBinder<T extends me.tallaro.android.secretaries.work.secretdisk.frag.ReadStatisticsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_content, "field 'lvContent'");
    target.lvContent = finder.castView(view, R.id.lv_content, "field 'lvContent'");
    view = finder.findRequiredView(source, R.id.tv_people_number, "field 'tvPeopleNumber'");
    target.tvPeopleNumber = finder.castView(view, R.id.tv_people_number, "field 'tvPeopleNumber'");
    view = finder.findRequiredView(source, R.id.btn_remind, "field 'btnRemind' and method 'onClick'");
    target.btnRemind = finder.castView(view, R.id.btn_remind, "field 'btnRemind'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.lvContent = null;
    target.tvPeopleNumber = null;
    target.btnRemind = null;
  }
}
