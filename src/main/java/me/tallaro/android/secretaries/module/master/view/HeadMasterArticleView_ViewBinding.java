/*
 * Connects a HeadMasterArticleView to its layout. Eight view fields are looked up by id and
 * assigned, and six views get debouncing click listeners that all call target.onClick, which then
 * dispatches on the view id. Four of the clickable views are tv_attention, tv_edit and the two
 * share buttons; these are stored in no target field and are kept only here, so that unbind can
 * remove their listeners. unbind nulls every field and listener and may run once; a second call
 * throws.
 */
package me.tallaro.android.secretaries.module.master.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.MyWebView;
import me.tallaro.android.secretaries.R;

public class HeadMasterArticleView_ViewBinding implements Unbinder {
  private HeadMasterArticleView target;

  /**
   * Each of these fields holds a clickable view only so that unbind can clear its listener.
   */
  private View comptAuthorView;

  private View tvFavNumberView;

  private View tvAttentionView;

  private View tvEditView;

  private View tvWeixinView;

  private View tvWeixinFriendView;

  @UiThread
  public HeadMasterArticleView_ViewBinding(final HeadMasterArticleView target, View source) {
    this.target = target;

    View view;
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tvHeadTitle, "field 'tvHeadTitle'", TextView.class);
    target.headComments = Utils.findRequiredViewAsType(source, R.id.head_comments, "field 'headComments'", HeadContentView.class);
    // comptAuthor is both a field and a click source; a tap on the author row reaches onClick with
    // the compt_author id, which leads to HeadCallback.onIntent.
    view = Utils.findRequiredView(source, R.id.compt_author, "field 'comptAuthor' and method 'onClick'");
    target.comptAuthor = Utils.castView(view, R.id.compt_author, "field 'comptAuthor'", AuthorCompt.class);
    comptAuthorView = view;
    // target is final so the anonymous listeners can capture it; they keep it reachable until
    // unbind removes them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", MyWebView.class);
    view = Utils.findRequiredView(source, R.id.tvFavNumber, "field 'tvFavNumber' and method 'onClick'");
    target.tvFavNumber = Utils.castView(view, R.id.tvFavNumber, "field 'tvFavNumber'", TextView.class);
    tvFavNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerViewCommend = Utils.findRequiredViewAsType(source, R.id.recyclerViewCommend, "field 'recyclerViewCommend'", RecyclerView.class);
    target.layoutRecmdNews = Utils.findRequiredView(source, R.id.layoutRecmdNews, "field 'layoutRecmdNews'");
    target.layoutCommentLatest = Utils.findRequiredView(source, R.id.layoutCommentLatest, "field 'layoutCommentLatest'");
    // This view is only a click source and gets no field; its clicks reach onClick and from there
    // HeadCallback.onAttention.
    view = Utils.findRequiredView(source, R.id.tv_attention, "method 'onClick'");
    tvAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "method 'onClick'");
    tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weixin, "method 'onClick'");
    tvWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weixin_friend, "method 'onClick'");
    tvWeixinFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadMasterArticleView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail before it touches any view.
    this.target = null;

    target.tvHeadTitle = null;
    target.headComments = null;
    target.comptAuthor = null;
    target.mWebView = null;
    target.tvFavNumber = null;
    target.recyclerViewCommend = null;
    target.layoutRecmdNews = null;
    target.layoutCommentLatest = null;

    // Each listener is removed before its reference is dropped, so the view can no longer call
    // into target.
    comptAuthorView.setOnClickListener(null);
    comptAuthorView = null;
    tvFavNumberView.setOnClickListener(null);
    tvFavNumberView = null;
    tvAttentionView.setOnClickListener(null);
    tvAttentionView = null;
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    tvWeixinView.setOnClickListener(null);
    tvWeixinView = null;
    tvWeixinFriendView.setOnClickListener(null);
    tvWeixinFriendView = null;
  }
}
