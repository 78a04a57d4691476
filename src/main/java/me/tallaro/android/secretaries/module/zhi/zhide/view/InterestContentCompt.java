/*
 * A titled section holding one horizontal RecyclerView row. init inflates the layout, binds three
 * views, and installs a horizontal layout manager plus a spacing decoration. setData then supplies
 * the section label, the adapter that renders the items, and the click handler for tvView.
 */
package me.tallaro.android.secretaries.module.zhi.zhide.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.entity.zhi.MasterListBean;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;
import me.tallaro.android.secretaries.R;

public class InterestContentCompt extends AutoLinearLayout {

    @BindView(R.id.tvInterest)
    TextView tvInterest;
    @BindView(R.id.tvView)
    TextView tvView;
    @BindView(R.id.recyclerContent)
    RecyclerView recyclerContent;

    public InterestContentCompt(Context context) {
        this(context, null);
    }

    public InterestContentCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.compt_layout_interest_content, this);
        ButterKnife.bind(this);
        // The manager lays items out in a single horizontal, non-reversed row, running left to
        // right.
        LinearLayoutManager verticalLayoutManager
                = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerContent.setLayoutManager(verticalLayoutManager);

        // The decoration is added once in init, so repeated setData calls can swap adapters
        // without stacking extra decorations.
        recyclerContent.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The superclass zeroes outRect, so each item ends up with only a right gap of
                // AutoLayoutUtils.scale(10). The last item gets that gap too.
                outRect.right = AutoLayoutUtils.scale(10);
            }
        });
    }

    /**
     * Each call replaces the label, the adapter and tvView's click listener set by any earlier
     * call.
     */
    public void setData(String tag,QuickRecyclerAdapter<MasterListBean> adapter, OnClickListener listener){
        tvInterest.setText(tag);
        recyclerContent.setAdapter(adapter);
        tvView.setOnClickListener(listener);
    }
}
