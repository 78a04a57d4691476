/*
 * Connects DiscussGroupDetailActivity to its layout through ButterKnife. bind looks up five views
 * by id and stores them in the activity's fields, then wires four views to the activity's single
 * onClick, which switches on the view id. unbind clears the five fields so the activity no longer
 * holds those views; the click listeners stay attached to the views themselves. bind must run
 * after the layout is set, since every lookup is required.
 */
package me.tallaro.android.secretaries.contact.group.act;

import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.android.base.widget.CircleImageView;

public class DiscussGroupDetailActivity$$ViewBinder<T extends DiscussGroupDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that failure message; castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_group_name, "field 'tvGroupName'");
    target.tvGroupName = finder.castView(view, R.id.tv_group_name, "field 'tvGroupName'");
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'companyName'");
    target.companyName = finder.castView(view, R.id.tv_company_name, "field 'companyName'");
    view = finder.findRequiredView(source, R.id.iv_create_group_avatar, "field 'groupAvatar'");
    target.groupAvatar = finder.castView(view, R.id.iv_create_group_avatar, "field 'groupAvatar'");
    view = finder.findRequiredView(source, R.id.switch_chat_set_top, "field 'switchChatSetTop'");
    target.switchChatSetTop = finder.castView(view, R.id.switch_chat_set_top, "field 'switchChatSetTop'");
    view = finder.findRequiredView(source, R.id.switch_message_no_remind, "field 'switchMessageNoRemind'");
    target.switchMessageNoRemind = finder.castView(view, R.id.switch_message_no_remind, "field 'switchMessageNoRemind'");
    view = finder.findRequiredView(source, R.id.ll_group_picture, "method 'onClick'");
    // DebouncingOnClickListener drops further taps until the main thread has finished with the
    // earlier one, so a fast double tap starts only one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_group_file, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_add_new_member, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_empty_group_chatting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvGroupName = null;
    target.companyName = null;
    target.groupAvatar = null;
    target.switchChatSetTop = null;
    target.switchMessageNoRemind = null;
  }
}
