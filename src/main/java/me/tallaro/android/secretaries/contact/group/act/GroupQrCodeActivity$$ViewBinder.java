/*
 * Binds GroupQrCodeActivity's four display views by id, with casts to their widget types. It also
 * attaches a debounced click listener to the save label that forwards to the activity's onClick.
 * The save label is stored in no field, so unbind clears only the four fields.
 */
package me.tallaro.android.secretaries.contact.group.act;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.android.base.widget.CircleImageView;

public class GroupQrCodeActivity$$ViewBinder<T extends me.tallaro.android.secretaries.contact.group.act.GroupQrCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_group_name, "field 'groupName'");
    target.groupName = finder.<FontTextView>castView(view, R.id.tv_group_name, "field 'groupName'");
    view = finder.findRequiredView(source, R.id.tv_group_person, "field 'groupPerson'");
    target.groupPerson = finder.<FontTextView>castView(view, R.id.tv_group_person, "field 'groupPerson'");
    view = finder.findRequiredView(source, R.id.iv_create_group_avatar, "field 'groupAvatar'");
    target.groupAvatar = finder.<CircleImageView>castView(view, R.id.iv_create_group_avatar, "field 'groupAvatar'");
    view = finder.findRequiredView(source, R.id.image_qr_code, "field 'imageQRCode'");
    target.imageQRCode = finder.<ImageView>castView(view, R.id.image_qr_code, "field 'imageQRCode'");
    // The lookup is still required, so a layout without tv_save makes bind fail even though no
    // field keeps this view.
    view = finder.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.groupName = null;
    target.groupPerson = null;
    target.groupAvatar = null;
    target.imageQRCode = null;
  }
}
