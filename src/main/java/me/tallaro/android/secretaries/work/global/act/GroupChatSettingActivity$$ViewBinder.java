/*
 * Wires the settings screen's two rows to the activity's click handler. bind finds each required
 * view by id and attaches a debounced listener that passes the clicked view to onClick, which
 * tells the rows apart by id. unbind has nothing to clear because no view fields are stored.
 */
package me.tallaro.android.secretaries.work.global.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;

public class GroupChatSettingActivity$$ViewBinder<T extends GroupChatSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_department_group, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_group_chat_security_setting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
