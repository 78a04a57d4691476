/*
 * Shows a horizontal strip of hot topics, each bound to a HotTopicCompt item. Tapping an item
 * opens UserDetailV2Activity with the topic's goalId and goalType, and the item can also raise an
 * attention request. That request goes to the circle-square repository, and its Boolean result is
 * written back into every TopicBean with a matching goalId before the affected rows are refreshed.
 * Section-label taps go to an optional Callback: label_zhide to onZhiDeClick, and both
 * label_hot_topic and tv_topic_more to onInfoClick.
 */
package me.tallaro.android.secretaries.app.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.entity.index.IndexDTO;
import me.tallaro.android.base.entity.zhi.MasterListBean;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.ListUtils;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.square.acts.UserDetailV2Activity;

public class IndexHotTopicCompt extends AutoLinearLayout {

  @BindView(R.id.recyclerTopic)
  RecyclerView recyclerView;
  @BindView(R.id.label_zhide)
  TextView labelZhide;
  /**
   * Backs the strip; attention() also reads its data list to find beans by goalId.
   */
  private QuickRecyclerAdapter<IndexDTO.TopicBean> adapter;
  private Callback callback;

  public IndexHotTopicCompt(Context context) {
    this(context, null);
  }

  public IndexHotTopicCompt(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    inflate(getContext(), R.layout.compt_index_hot_topic, this);
    ButterKnife.bind(this);

    adapter = new QuickRecyclerAdapter<IndexDTO.TopicBean>(R.layout.compt_hot_topic) {
      @Override
      protected void onBindView(View baseView, int position, IndexDTO.TopicBean topic) {
        // The root view of the item layout must be a HotTopicCompt, or this cast throws
        // ClassCastException.
        HotTopicCompt compt = (HotTopicCompt) baseView;
        compt.setData(topic);
        compt.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            Intent intent = new Intent(IndexHotTopicCompt.this.getContext(), UserDetailV2Activity.class);
            // The extras keyed "goalId" and "goalType" carry the bound topic's identifiers to the
            // detail screen.
            intent.putExtra("goalId", topic.getGoalId());
            intent.putExtra("goalType", topic.getGoalType());
            IndexHotTopicCompt.this.getContext().startActivity(intent);
          }
        });
        compt.setCallback(new HotTopicCompt.AttentionCallback() {
          @Override
          public void onAttention(IndexDTO.TopicBean topicBean) {
            IndexHotTopicCompt.this.attention(topicBean.getGoalId(), topicBean.getGoalType());
          }

          // The MasterListBean variant has an empty body, so callbacks of that kind do nothing in
          // this strip.
          @Override
          public void onAttention(MasterListBean masterListBean) {

          }


        });
      }


    };
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(),
        LinearLayoutManager.HORIZONTAL, false);
    recyclerView.setLayoutManager(mLayoutManager);
    recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
      }

      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Each item gets a right gap of 15 scaled units, and the super call first zeroes every
        // offset.
        outRect.right = AutoLayoutUtils.scaleSize(15);
      }
    });
    recyclerView.setAdapter(adapter);
  }

  public void setData(List<IndexDTO.TopicBean> hotTopics) {
    // A null or empty list hides the whole component rather than leaving an empty strip.
    if (ListUtils.isEmpty(hotTopics)) {
      setVisibility(GONE);
    } else {
      setVisibility(VISIBLE);
      adapter.setDataList(hotTopics);
    }
  }


  @OnClick(R.id.label_zhide)
  public void zhideClick(){
    if (callback!=null)callback.onZhiDeClick();
  }

  @OnClick({R.id.label_hot_topic, R.id.tv_topic_more})
  public void moreInfo(){
    if (callback!=null)callback.onInfoClick();
  }

  /**
   * Sends the attention request for one goal; goalId is final so the subscriber can use it to
   * match rows.
   */
  private void attention(final long goalId, final String goalType) {
    RepoProvider.getInstance().getCircleSquareRepo().attention(goalId, goalType)
        .subscribe(new RxSubscribe() {
          @Override
          protected void _onNext(Object o) {
            // The emitted value is cast to Boolean, so the repository call is expected to emit a
            // Boolean.
            setAttentionState((Boolean) o);
          }

          protected void setAttentionState(Boolean isAttention) {
            // Scans the whole list and updates every bean with this goalId, not just the first
            // one. true sets attentionType to 2 and false sets it to 0, and each changed row is
            // notified with the bean as its payload.
            for (int i = 0; i < IndexHotTopicCompt.this.adapter.getData().size(); i++) {
              if (IndexHotTopicCompt.this.adapter.getData().get(i).getGoalId() == goalId) {
                IndexDTO.TopicBean bean = IndexHotTopicCompt.this.adapter.getData().get(i);
                bean.setAttentionType(isAttention ? 2 : 0);
                IndexHotTopicCompt.this.adapter.notifyItemChanged(i, bean);
              }
            }
          }

          @Override
          protected void _onError(String code, String msg) {
            // A failure only shows the server message as a toast, and the attention state is left
            // as it was.
            ToastUtils.show(IndexHotTopicCompt.this.getContext(), msg);
          }

          @Override
          protected void _onComplete() {

          }

          @Override
          public void onSubscribe(Disposable d) {

          }
        });
  }

  public void setCallback(Callback callback) {
    this.callback = callback;
  }

  public interface Callback{

    void onZhiDeClick();

    void onInfoClick();
  }

}
