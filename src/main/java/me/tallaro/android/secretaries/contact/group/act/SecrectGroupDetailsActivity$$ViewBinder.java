/*
 * Connects the group-details layout to the activity's fields and sends the clicks of twelve views
 * to the activity's single onClick method. bind looks up each view by resource id in source. Where
 * a field has a specific widget type, it casts the view to that type. For each clickable id it
 * attaches a debouncing listener that forwards to target.onClick. unbind sets every field that
 * bind assigned back to null. It leaves the click listeners in place on the views. The description
 * strings passed to the finder name the field or method, so a missing or mistyped view is reported
 * against the member that needed it.
 */
package me.tallaro.android.secretaries.contact.group.act;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.android.base.widget.CircleImageView;

/**
 * Implements ButterKnife.ViewBinder for the activity or any subclass T, so the same lookups serve
 * subclasses. Fields are assigned directly, so they must not be private in the activity.
 */
public class SecrectGroupDetailsActivity$$ViewBinder<T extends me.tallaro.android.secretaries.contact.group.act.SecrectGroupDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This one local is reused for every lookup and each lookup overwrites it, so a view's
    // listener has to be attached before the next findRequiredView call.
    View view;
    view = finder.findRequiredView(source, R.id.layout_view_add_new_member, "field 'layoutViewAddNewMember'");
    target.layoutViewAddNewMember = view;
    view = finder.findRequiredView(source, R.id.gv_group_member, "field 'recyclerView'");
    // castView converts the found View to the field's declared type, here a RecyclerView. The id
    // and description are passed again so a type mismatch is reported against this field.
    target.recyclerView = finder.castView(view, R.id.gv_group_member, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_group_name, "field 'tvGroupName'");
    target.tvGroupName = finder.castView(view, R.id.tv_group_name, "field 'tvGroupName'");
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'companyName'");
    target.companyName = finder.castView(view, R.id.tv_company_name, "field 'companyName'");
    view = finder.findRequiredView(source, R.id.tv_group_name_set, "field 'tvGroupNameSet'");
    target.tvGroupNameSet = finder.castView(view, R.id.tv_group_name_set, "field 'tvGroupNameSet'");
    // The avatar is both a bound field and a click source, so its description names the field and
    // the method.
    view = finder.findRequiredView(source, R.id.iv_create_group_avatar, "field 'groupAvatar' and method 'onClick'");
    target.groupAvatar = finder.castView(view, R.id.iv_create_group_avatar, "field 'groupAvatar'");
    // DebouncingOnClickListener ignores a click that arrives right after another one, so a quick
    // double tap does not run target.onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_count_person, "field 'countPerson'");
    target.countPerson = finder.castView(view, R.id.tv_count_person, "field 'countPerson'");
    view = finder.findRequiredView(source, R.id.tv_no_set, "field 'tvNoSet'");
    target.tvNoSet = finder.castView(view, R.id.tv_no_set, "field 'tvNoSet'");
    view = finder.findRequiredView(source, R.id.image_no_set, "field 'imageNoSet'");
    target.imageNoSet = finder.castView(view, R.id.image_no_set, "field 'imageNoSet'");
    view = finder.findRequiredView(source, R.id.switch_chat_set_top, "field 'switchChatSetTop'");
    target.switchChatSetTop = finder.castView(view, R.id.switch_chat_set_top, "field 'switchChatSetTop'");
    view = finder.findRequiredView(source, R.id.switch_message_no_remind, "field 'switchMessageNoRemind'");
    target.switchMessageNoRemind = finder.castView(view, R.id.switch_message_no_remind, "field 'switchMessageNoRemind'");
    view = finder.findRequiredView(source, R.id.switch_only_group_owner_manage, "field 'switchGroupOwnerManage'");
    target.switchGroupOwnerManage = finder.castView(view, R.id.switch_only_group_owner_manage, "field 'switchGroupOwnerManage'");
    view = finder.findRequiredView(source, R.id.switch_in_group_verify, "field 'switchInGroupVerify'");
    target.switchInGroupVerify = finder.castView(view, R.id.switch_in_group_verify, "field 'switchInGroupVerify'");
    view = finder.findRequiredView(source, R.id.switch_new_member_look_chatting, "field 'switchMemberLookChatting'");
    target.switchMemberLookChatting = finder.castView(view, R.id.switch_new_member_look_chatting, "field 'switchMemberLookChatting'");
    view = finder.findRequiredView(source, R.id.switch_only_group_owner_change_photo, "field 'switchGroupOwnerChangePhoto'");
    target.switchGroupOwnerChangePhoto = finder.castView(view, R.id.switch_only_group_owner_change_photo, "field 'switchGroupOwnerChangePhoto'");
    view = finder.findRequiredView(source, R.id.ll_only_group_owner_all_item, "field 'groupOwnerVisible'");
    target.groupOwnerVisible = view;
    // dissolve and deleteExit are kept as fields because setViews shows one or the other depending
    // on the user's role. They also forward clicks.
    view = finder.findRequiredView(source, R.id.tv_dissolve_group, "field 'dissolve' and method 'onClick'");
    target.dissolve = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.delete_exit, "field 'deleteExit' and method 'onClick'");
    target.deleteExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three views are bound only so that setViews can change their visibility. None of them
    // gets a listener.
    view = finder.findRequiredView(source, R.id.layout_group_member_frame, "field 'layoutFroupFemberFrame'");
    target.layoutFroupFemberFrame = view;
    view = finder.findRequiredView(source, R.id.view_ma, "field 'viewMa'");
    target.viewMa = view;
    view = finder.findRequiredView(source, R.id.tv_auto_slot_card, "field 'tvAutoSlotSard'");
    target.tvAutoSlotSard = view;
    // From here on the rows are click sources with no field, so unbind has nothing to clear for
    // them. With the three above, there are twelve click ids, and each matches an id in the
    // activity's @OnClick list.
    view = finder.findRequiredView(source, R.id.ll_group_name, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_in_group_mine_nick, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_group_notice, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_group_picture, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_empty_group_chatting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_group_file, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_group_qr_code, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_look_members, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_add_new_member, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Sets all 21 fields that bind assigned to null, so the activity no longer holds its views. Any
   * callback that runs after this must not use these fields. The listeners stay on the views and
   * still point at target.
   */
  @Override
  public void unbind(T target) {
    target.layoutViewAddNewMember = null;
    target.recyclerView = null;
    target.tvGroupName = null;
    target.companyName = null;
    target.tvGroupNameSet = null;
    target.groupAvatar = null;
    target.countPerson = null;
    target.tvNoSet = null;
    target.imageNoSet = null;
    target.switchChatSetTop = null;
    target.switchMessageNoRemind = null;
    target.switchGroupOwnerManage = null;
    target.switchInGroupVerify = null;
    target.switchMemberLookChatting = null;
    target.switchGroupOwnerChangePhoto = null;
    target.groupOwnerVisible = null;
    target.dissolve = null;
    target.deleteExit = null;
    target.layoutFroupFemberFrame = null;
    target.viewMa = null;
    target.tvAutoSlotSard = null;
  }
}
