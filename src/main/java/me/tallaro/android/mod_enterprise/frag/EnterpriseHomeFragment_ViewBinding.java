/*
 * Binds EnterpriseHomeFragment's views to its fields and click handlers, and later undoes that
 * binding. The constructor looks up four views into the fragment's fields. It wires five more
 * views to fragment methods through debouncing listeners and keeps each of these views so unbind
 * can detach it. unbind is meant to run once after construction: it drops the target, nulls the
 * four fields and removes all five listeners. A second call throws.
 */
package me.tallaro.android.mod_enterprise.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.banner.AutoScrollCycleBannerView;
import me.tallaro.android.mod_enterprise.R;

public class EnterpriseHomeFragment_ViewBinding implements Unbinder {
  private EnterpriseHomeFragment target;

  private View offerListView;
  private View backView;
  private View interviewListView;
  private View offerPublishView;
  private View interviewPublishView;

  @UiThread
  public EnterpriseHomeFragment_ViewBinding(final EnterpriseHomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_list, "field 'bannerView'", AutoScrollCycleBannerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivInviteUnread = Utils.findRequiredViewAsType(source, R.id.iv_invite_unread, "field 'ivInviteUnread'", ImageView.class);
    target.ivOfferUnread = Utils.findRequiredViewAsType(source, R.id.iv_offer_unread, "field 'ivOfferUnread'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.view_offer_list, "method 'viewOfferList'");
    offerListView = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, and that
    // state is shared by these listeners, so a fast double tap calls viewOfferList once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOfferList();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_interview_list, "method 'viewInterviewList'");
    interviewListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewInterviewList();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_offer_publish, "method 'viewOfferPublish'");
    offerPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOfferPublish();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_interview_publish, "method 'viewInterviewPublish'");
    interviewPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewInterviewPublish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseHomeFragment target = this.target;
    // target also serves as the "still bound" flag: it is nulled first, so a repeated unbind
    // throws instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerView = null;
    target.tvTitle = null;
    target.ivInviteUnread = null;
    target.ivOfferUnread = null;

    // Each listener captures the fragment, so listeners are detached before the stored views are
    // dropped; otherwise the views would keep the fragment reachable.
    offerListView.setOnClickListener(null);
    offerListView = null;
    backView.setOnClickListener(null);
    backView = null;
    interviewListView.setOnClickListener(null);
    interviewListView = null;
    offerPublishView.setOnClickListener(null);
    offerPublishView = null;
    interviewPublishView.setOnClickListener(null);
    interviewPublishView = null;
  }
}
