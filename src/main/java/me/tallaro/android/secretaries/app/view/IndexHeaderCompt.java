/*
 * Builds the home header: it inflates its layout, binds the child views, and fills a horizontal
 * friend strip whose first cell is a fixed "discover" entry followed by at most three friends
 * passed to setFriends. Tapping any strip cell or the ll_find_new row opens FindNewFriendActivity,
 * but only when UserManager.goToLogin() returns false. A label_zhishuo tap is forwarded to the
 * listener stored by the overridden setOnClickListener, so that listener serves the label rather
 * than the whole layout.
 */
package me.tallaro.android.secretaries.app.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.entity.index.IndexDTO;
import me.tallaro.android.base.entity.zhi.zhishuo.ZhishuoListEntity;
import me.tallaro.android.base.utils.ListUtils;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.contact.acts.FindNewFriendActivity;

public class IndexHeaderCompt extends AutoLinearLayout {

  @BindView(R.id.recycler_find_friend)
  RecyclerView mFindFriendRecyclerView;
  @BindView(R.id.ll_find_new)
  AutoLinearLayout llFindNew;
  @BindView(R.id.label_zhishuo)
  TextView labelZhishuo;

  /**
   * Built by initFriendAdapter and refilled by setFriends; position 0 is always drawn as the
   * discover cell whatever bean it holds.
   */
  QuickRecyclerAdapter<IndexDTO.FriendHeaderBean> recyclerFriendAdapter;
  /**
   * Caps the strip at four cells, counting the discover placeholder, so at most three real friends
   * show.
   */
  private static final int MAX_NEW_FRIEND = 4;
  private static final long BANNER_TIME = 4000;
  private QuickRecyclerAdapter<IndexDTO.TopicBean> mHotTopicAdapter;
  private QuickRecyclerAdapter<ZhishuoListEntity.TopicsBean> recommendZhishuoAdapter;
  private OnClickListener onClickListener;


  public IndexHeaderCompt(Context context) {
    this(context, null);
  }

  public IndexHeaderCompt(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Inflation must come first so that ButterKnife.bind can find the child views, and binding
    // must come before initAdapter, which dereferences mFindFriendRecyclerView.
    inflate(context, R.layout.compt_index_header, this);
    ButterKnife.bind(this);
    initAdapter();
  }


  private void initAdapter() {
    initFriendAdapter();
  }

  private void initFriendAdapter() {
    recyclerFriendAdapter = new QuickRecyclerAdapter<IndexDTO.FriendHeaderBean>(
        R.layout.item_index_find_friend) {
      @Override
      protected void onBindView(View view, int position, IndexDTO.FriendHeaderBean friendHeaderBean) {
        ImageView logo = (ImageView) view.findViewById(R.id.iv_logo);
        CircleImageView imageView = (CircleImageView) view.findViewById(R.id.iv_bg_logo);
        TextView textView = (TextView) view.findViewById(R.id.tv_name);
        // The first cell ignores its bean and shows the fixed discover icon and text; setFriends
        // always puts a placeholder bean there.
        if (position == 0) {
          imageView.setBackgroundResource(R.mipmap.ic_index_friend_discover);
          textView.setText(IndexHeaderCompt.this.getResources().getString(R.string.index_friend_discover));
        } else {
          ImageLoader.loadImage(logo, friendHeaderBean.getIcon());
          String name = friendHeaderBean.getName();
          // Names longer than five characters keep their first four plus an ellipsis: "abcdefg"
          // (7) becomes "abcd...", while a five-character name is shown whole.
          if (!TextUtils.isEmpty(name) && name.length() > 5) {
            textView.setText(name.substring(0, 4).concat("..."));
          } else {
            textView.setText(name);
          }
          imageView.setBackgroundResource(R.drawable.circle_bg_primary);
        }
        // Every cell, the discover one included, opens the same screen, and no per-friend data is
        // passed to it.
        view.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            if (!UserManager.getInstance().goToLogin()) {
              IndexHeaderCompt.this.getContext().startActivity(
                  new Intent(IndexHeaderCompt.this.getContext(), FindNewFriendActivity.class));
            }
          }
        });
      }
    };
    mFindFriendRecyclerView
        .setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    mFindFriendRecyclerView.setAdapter(recyclerFriendAdapter);
    mFindFriendRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Adds a right gap of 30 units, scaled through AutoLayoutUtils, after each cell;
        // RecyclerView zeroes the other sides before this call.
        outRect.right = AutoLayoutUtils.scaleSize(30);
      }
    });
  }

  /**
   * 找朋友
   */
  public void setFriends(List<IndexDTO.FriendHeaderBean> friends) {
    // A null argument becomes an empty list, so the placeholder insert below still has a list to
    // work on.
    if (friends == null) {
      friends = new ArrayList<>();
    }
    // Inserts into the caller's list, so the list passed in must be mutable, and it gains an extra
    // first element.
    friends.add(0, new IndexDTO.FriendHeaderBean());//加上找朋友
    if (!ListUtils.isEmpty(friends)) {
      recyclerFriendAdapter.clear();
      recyclerFriendAdapter.add(new IndexDTO.FriendHeaderBean());
      mFindFriendRecyclerView.setVisibility(VISIBLE);
      // Example: five friends plus the placeholder make six entries; subList(0, 4) keeps the
      // placeholder and the first three friends. The result is a view backed by the caller's list.
      if (friends.size() > MAX_NEW_FRIEND) {
        friends = friends.subList(0, MAX_NEW_FRIEND);
      }
      recyclerFriendAdapter.setDataList(friends);
    } else {
      recyclerFriendAdapter.clear();
      mFindFriendRecyclerView.setVisibility(View.GONE);
    }
  }


  @OnClick({R.id.ll_find_new, R.id.label_zhishuo})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ll_find_new:
        if (!UserManager.getInstance().goToLogin()) {
          getContext().startActivity(new Intent(getContext(), FindNewFriendActivity.class));
        }
        break;
      case R.id.label_zhishuo:
        // Passes labelZhishuo, not the clicked view, to the stored listener; nothing happens if no
        // listener is set.
        if (onClickListener != null) onClickListener.onClick(labelZhishuo);
        break;
      default:
        break;
    }
  }

  public OnClickListener getOnClickListener() {
    return onClickListener;
  }

  /**
   * Overrides View.setOnClickListener without calling super, so this layout gets no click handler
   * of its own; the listener is kept only for the label_zhishuo case in onClick.
   */
  @Override
  public void setOnClickListener(OnClickListener onClickListener) {
    this.onClickListener = onClickListener;
  }

  public void setZhishuoLabelVisible(boolean isVisible) {
    // true hides the label (GONE) and false shows it.
    labelZhishuo.setVisibility(isVisible ? GONE : VISIBLE);
  }
}
