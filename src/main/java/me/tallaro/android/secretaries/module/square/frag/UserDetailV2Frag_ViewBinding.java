/*
 * Connects the user detail fragment to its layout through Butter Knife. The constructor looks up
 * each required view in source and stores typed references in the fragment's fields. It also
 * attaches listeners that forward taps to target.onClick or target.userProfileEdit, and forwards
 * switch changes to target.onMessagePushChecked. Each view that receives a listener is also kept
 * in a field of this object. unbind() undoes all of this by nulling the fragment's fields and
 * detaching every listener that was set here. It may be called only once, and the fragment must
 * not use the bound views afterwards.
 */
package me.tallaro.android.secretaries.module.square.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;
import me.tallaro.android.secretaries.R;

public class UserDetailV2Frag_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, so this object stops referencing
   * the fragment and a second unbind can be detected.
   */
  private UserDetailV2Frag target;

  /**
   * Every view that carries a listener is held here, apart from the fragment's fields. This lets
   * unbind detach listeners even from views the fragment has no field for, such as user_profile or
   * ll_fans.
   */
  private View switchCompatView;

  private View companyLogoView;

  private View shortCompanyView;

  private View bottomAttentionView;

  private View goCommentView;

  private View workEditView;

  private View eduEditView;

  private View moreCommentView;

  private View userProfileView;

  private View attentionView;

  private View fansView;

  private View topicView;

  private View bottomAddFriendView;

  /**
   * Must run on the main thread after source has been inflated. Every lookup is required: a
   * missing id throws at once, and so does a view of the wrong class. The description string
   * passed with each lookup names the field or method that needed it.
   */
  @UiThread
  public UserDetailV2Frag_ViewBinding(final UserDetailV2Frag target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener. The untyped view is found once,
    // cast for the fragment's field, remembered here for unbind, and then given its listener.
    View view;
    // Views that only need a field use the combined find-and-cast call and get no listener.
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_company_logo, "field 'ivCompanyLogo' and method 'onClick'");
    target.ivCompanyLogo = Utils.castView(view, R.id.iv_company_logo, "field 'ivCompanyLogo'", ImageView.class);
    companyLogoView = view;
    // The debouncing wrapper filters rapid repeat taps before they reach the fragment. All these
    // views share one onClick, so it must tell the sources apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_short_company, "field 'tvShortName' and method 'onClick'");
    target.tvShortName = Utils.castView(view, R.id.tv_short_company, "field 'tvShortName'", TextView.class);
    shortCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tvRealName'", TextView.class);
    target.tvPostCompany = Utils.findRequiredViewAsType(source, R.id.tv_post_company, "field 'tvPostCompany'", TextView.class);
    target.tvIndustry = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'tvIndustry'", TextView.class);
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    target.tvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tvTopic'", TextView.class);
    target.rvWorkExp = Utils.findRequiredViewAsType(source, R.id.rv_work_exp, "field 'rvWorkExp'", RecyclerView.class);
    target.rvEduExp = Utils.findRequiredViewAsType(source, R.id.rv_edu_exp, "field 'rvEduExp'", RecyclerView.class);
    target.rvComments = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'rvComments'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_work_edit, "field 'tvWorkEdit' and method 'onClick'");
    target.tvWorkEdit = Utils.castView(view, R.id.tv_work_edit, "field 'tvWorkEdit'", TextView.class);
    workEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edu_edit, "field 'tvEduEdit' and method 'onClick'");
    target.tvEduEdit = Utils.castView(view, R.id.tv_edu_edit, "field 'tvEduEdit'", TextView.class);
    eduEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_comment, "field 'tvGoComment' and method 'onClick'");
    target.tvGoComment = Utils.castView(view, R.id.tv_go_comment, "field 'tvGoComment'", TextView.class);
    goCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlWorkExpTitle = Utils.findRequiredViewAsType(source, R.id.rl_work_exp_title, "field 'rlWorkExpTitle'", AutoRelativeLayout.class);
    target.rlEduExpTitle = Utils.findRequiredViewAsType(source, R.id.rl_edu_exp_title, "field 'rlEduExpTitle'", AutoRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_more_comment, "field 'tvMoreComment' and method 'onClick'");
    target.tvMoreComment = Utils.castView(view, R.id.tv_more_comment, "field 'tvMoreComment'", TextView.class);
    moreCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three are bound as plain View with no cast, so any view class in the layout is
    // accepted for these ids.
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.viewSelf = Utils.findRequiredView(source, R.id.view_self, "field 'viewSelf'");
    target.viewHimself = Utils.findRequiredView(source, R.id.view_himself, "field 'viewHimself'");
    target.switchCompatLabel = Utils.findRequiredViewAsType(source, R.id.switch_compat_label, "field 'switchCompatLabel'", TextView.class);
    // The switch gets a checked-change listener rather than a click listener, so only the new
    // state reaches onMessagePushChecked. CompoundButton also fires this listener when setChecked
    // changes the state from code, not just on a tap, and nothing here debounces it.
    view = Utils.findRequiredView(source, R.id.switch_compat, "field 'switchCompat' and method 'onMessagePushChecked'");
    target.switchCompat = Utils.castView(view, R.id.switch_compat, "field 'switchCompat'", SwitchCompat.class);
    switchCompatView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onMessagePushChecked(isChecked);
      }
    });
    target.tvBottomAttention = Utils.findRequiredViewAsType(source, R.id.tv_bottom_attention, "field 'tvBottomAttention'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bottom_add_friend, "field 'tvBottomAddFriend' and method 'onClick'");
    target.tvBottomAddFriend = Utils.castView(view, R.id.tv_bottom_add_friend, "field 'tvBottomAddFriend'", TextView.class);
    bottomAddFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", AutoLinearLayout.class);
    // From here on, views are bound only for their listeners. The fragment has no field for them,
    // so the fields of this object are the only references used later to unhook them.
    view = Utils.findRequiredView(source, R.id.user_profile, "method 'userProfileEdit'");
    userProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userProfileEdit();
      }
    });
    // The attention, fans and topic rows and the bottom attention frame all go to the same onClick
    // as the header taps.
    view = Utils.findRequiredView(source, R.id.ll_attention, "method 'onClick'");
    attentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fans, "method 'onClick'");
    fansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_topic, "method 'onClick'");
    topicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_bottom_attention, "method 'onClick'");
    bottomAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDetailV2Frag target = this.target;
    // A second call finds target already null and throws, so unbinding twice shows up as an error
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the views while the fragment itself
    // lives on. Any later use of these fields throws NullPointerException.
    target.ivUserHead = null;
    target.ivCompanyLogo = null;
    target.tvShortName = null;
    target.tvUserName = null;
    target.tvRealName = null;
    target.tvPostCompany = null;
    target.tvIndustry = null;
    target.tvAttention = null;
    target.tvFans = null;
    target.tvTopic = null;
    target.rvWorkExp = null;
    target.rvEduExp = null;
    target.rvComments = null;
    target.tvWorkEdit = null;
    target.tvEduEdit = null;
    target.tvGoComment = null;
    target.rlWorkExpTitle = null;
    target.rlEduExpTitle = null;
    target.tvMoreComment = null;
    target.viewBottom = null;
    target.viewSelf = null;
    target.viewHimself = null;
    target.switchCompatLabel = null;
    target.switchCompat = null;
    target.tvBottomAttention = null;
    target.tvBottomAddFriend = null;
    target.llBottom = null;

    // Each anonymous listener holds the fragment, so a listener left on a view would keep the
    // fragment reachable through that view.
    companyLogoView.setOnClickListener(null);
    companyLogoView = null;
    shortCompanyView.setOnClickListener(null);
    shortCompanyView = null;
    workEditView.setOnClickListener(null);
    workEditView = null;
    eduEditView.setOnClickListener(null);
    eduEditView = null;
    goCommentView.setOnClickListener(null);
    goCommentView = null;
    moreCommentView.setOnClickListener(null);
    moreCommentView = null;
    ((CompoundButton) switchCompatView).setOnCheckedChangeListener(null);
    // The switch's listener was removed above through the CompoundButton API, matching how it was
    // attached; a click-listener reset would not remove it.
    switchCompatView = null;
    bottomAddFriendView.setOnClickListener(null);
    bottomAddFriendView = null;
    userProfileView.setOnClickListener(null);
    userProfileView = null;
    attentionView.setOnClickListener(null);
    attentionView = null;
    fansView.setOnClickListener(null);
    fansView = null;
    topicView.setOnClickListener(null);
    topicView = null;
    bottomAttentionView.setOnClickListener(null);
    bottomAttentionView = null;
  }
}
