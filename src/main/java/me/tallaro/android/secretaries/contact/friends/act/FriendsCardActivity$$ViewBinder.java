/*
 * Binds the card screen's eight view fields and its two click handlers from a layout root to a
 * FriendsCardActivity, and later clears those fields. bind must run after the layout is inflated
 * and before the activity touches its views, and unbind is its counterpart.
 */
package me.tallaro.android.secretaries.contact.friends.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.widgets.MyListView;
import me.tallaro.widgets.NonScrollGridView;

public class FriendsCardActivity$$ViewBinder<T extends FriendsCardActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched with a required lookup, so a layout missing any of these ids fails here
   * instead of leaving a null field. castView then checks that the found view matches the field's
   * widget type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_not_active, "field 'tvNotActive'");
    target.tvNotActive = (FontTextView) finder.castView(view, R.id.tv_not_active, "field 'tvNotActive'");
    view = finder.findRequiredView(source, R.id.tv_friends_name, "field 'tvFriendsName'");
    target.tvFriendsName = (FontTextView) finder.castView(view, R.id.tv_friends_name, "field 'tvFriendsName'");
    // The logo view gets both a field and a click listener, so the one lookup serves both, and the
    // description names both uses for the failure message.
    view = finder.findRequiredView(source, R.id.iv_friends_logo, "field 'ivFriendsLogo' and method 'onClick'");
    target.ivFriendsLogo = (CircleImageView) finder.castView(view, R.id.iv_friends_logo, "field 'ivFriendsLogo'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // runs the activity's onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.gv_active, "field 'gvActive'");
    target.gvActive = (NonScrollGridView) finder.castView(view, R.id.gv_active, "field 'gvActive'");
    // The add layout is the second view wired to onClick. The activity tells the two apart by view
    // id.
    view = finder.findRequiredView(source, R.id.ll_add, "field 'llAdd' and method 'onClick'");
    target.llAdd = (AutoLinearLayout) finder.castView(view, R.id.ll_add, "field 'llAdd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd'");
    target.tvAdd = (FontTextView) finder.castView(view, R.id.tv_add, "field 'tvAdd'");
    view = finder.findRequiredView(source, R.id.lv_company_info, "field 'lvCompanyInfo'");
    target.lvCompanyInfo = (MyListView) finder.castView(view, R.id.lv_company_info, "field 'lvCompanyInfo'");
    view = finder.findRequiredView(source, R.id.lv_personal_info, "field 'lvPersonalInfo'");
    target.lvPersonalInfo = (MyListView) finder.castView(view, R.id.lv_personal_info, "field 'lvPersonalInfo'");
  }

  /**
   * Only the fields are nulled. The click listeners stay on the views and still hold the target
   * until those views are released.
   */
  @Override
  public void unbind(T target) {
    target.tvNotActive = null;
    target.tvFriendsName = null;
    target.ivFriendsLogo = null;
    target.gvActive = null;
    target.llAdd = null;
    target.tvAdd = null;
    target.lvCompanyInfo = null;
    target.lvPersonalInfo = null;
  }
}
