/*
 * Shows a horizontal list of ClassicConstantEntity items in InterestInfoCompt cells and reports
 * user actions to an optional Callback. Item taps go to itemClick, item deletes go to remove with
 * the cell's bound position, and view_info taps go to more. For an empty list, setData collapses
 * the component to zero height and hides it, remembering the earlier height so that a later
 * non-empty call restores it.
 */
package me.tallaro.android.secretaries.app.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.entity.comments.ClassicConstantEntity;
import me.tallaro.android.base.utils.ListUtils;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;
import me.tallaro.android.secretaries.R;

public class IndexInterestInfoCompt extends AutoLinearLayout {

  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  private QuickRecyclerAdapter<ClassicConstantEntity> adapter;
  private Callback callback;
  /**
   * Null while expanded; holds the layout height saved at collapse so that setData can restore it.
   */
  private Integer expandedHeight;

  public Callback getCallback() {
    return callback;
  }

  public void setCallback(Callback callback) {
    this.callback = callback;
  }

  public IndexInterestInfoCompt(Context context) {
    this(context, null);
  }

  public IndexInterestInfoCompt(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    inflate(getContext(), R.layout.compt_index_interest_info, this);
    ButterKnife.bind(this);
    adapter = new QuickRecyclerAdapter<ClassicConstantEntity>(R.layout.item_interest_info) {
      @Override
      protected void onBindView(View baseView, final int position, ClassicConstantEntity entity) {
        // Cells whose view is not an InterestInfoCompt are left unbound instead of failing.
        if (baseView instanceof InterestInfoCompt) {
          InterestInfoCompt info = (InterestInfoCompt) baseView;
          info.setData(entity);
          info.setCallback(new InterestInfoCompt.ClickCallback() {
            @Override
            public void onDelete(ClassicConstantEntity entity) {
              if (IndexInterestInfoCompt.this.callback != null) {
                // Reports the position captured when this cell was bound, not the entity passed to
                // onDelete.
                IndexInterestInfoCompt.this.callback.remove(position);
              }

            }

            @Override
            public void onClick(ClassicConstantEntity entity) {
              if (IndexInterestInfoCompt.this.callback != null) {
                IndexInterestInfoCompt.this.callback.itemClick(entity);
              }
            }
          });
        }
      }
    };
    // HORIZONTAL here is the constant inherited from LinearLayout, which has the same value as
    // LinearLayoutManager.HORIZONTAL.
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), HORIZONTAL, false));
    recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.right = AutoLayoutUtils.scaleSize(20);
      }
    });
    recyclerView.setAdapter(adapter);

  }

  public void setData(List<ClassicConstantEntity> data) {
    if (ListUtils.isEmpty(data)) {
      // Only the first collapse saves the height, so repeated empty calls don't overwrite it with
      // 0. Example: at height 300, an empty call saves 300 and sets 0, and a later non-empty call
      // restores 300 and clears the saved value. getLayoutParams() must not be null when setData
      // runs.
      if (expandedHeight == null) expandedHeight = getLayoutParams().height;
      getLayoutParams().height = 0;
      setVisibility(GONE);
    } else {
      if (expandedHeight != null) {
        getLayoutParams().height = expandedHeight;
        expandedHeight = null;
      }
      setVisibility(VISIBLE);
      adapter.setDataList(data);
    }
  }

  @OnClick(R.id.view_info)
  public void onClick(View view) {
    if (callback != null) callback.more();

  }

  public interface Callback {

    void more();

    void itemClick(ClassicConstantEntity entity);

    void remove(int postion);
  }
}
