/*
 * A vertical block that shows one group of search results: an inflated RecyclerView with a bold
 * title header and an optional "more" footer. Callers must call setView first, because it installs
 * the adapter, a non-scrolling layout manager, item spacing and the header. setData and setFooter
 * then work on that same adapter, and setFooter also uses the bottom title that setView stored.
 * Clicks on the footer go to an OnBottomMoreListener if one has been set.
 */
package me.tallaro.android.secretaries.module.search.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;
import me.tallaro.android.secretaries.R;

public class SearchListCompt extends AutoLinearLayout {
    /**
     * Found once in initView, and every later method assumes it is present.
     */
    RecyclerView rvSearch;
    /**
     * Set only by setView. setData and setFooter dereference it, so calling either one before
     * setView throws NullPointerException.
     */
    QuickRecyclerAdapter mAdapter;
    /**
     * Footer text, saved by setView for setFooter to use later.
     */
    String bottomTitle;
    OnBottomMoreListener onBottomMoreListener;

    public void setOnBottomMoreListener(OnBottomMoreListener onBottomMoreListener) {
        this.onBottomMoreListener = onBottomMoreListener;
    }

    public SearchListCompt(Context context) {
        this(context, null);
    }

    public SearchListCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflates compt_search_list with this view as the parent, so its children attach here and
        // rv_search can be found right after.
        inflate(getContext(), R.layout.compt_search_list, this);
        rvSearch = (RecyclerView) findViewById(R.id.rv_search);
    }

    /**
     * @param title        头部标题
     * @param bottomTitle  尾部标题
     * @param quickAdapter 适配器
     */
    public void setView(String title, String bottomTitle, QuickRecyclerAdapter quickAdapter) {

        this.mAdapter = quickAdapter;
        this.bottomTitle = bottomTitle;
        rvSearch.setAdapter(quickAdapter);
        // Both scroll directions are disabled, so the list lays out all its rows and any scrolling
        // is left to the container holding this view.
        LinearLayoutManager manager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        rvSearch.setLayoutManager(manager);
        rvSearch.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 2 raw pixels under each item, not scaled through AutoLayoutUtils like the header
                // sizes.
                outRect.bottom = 2;
            }
        });
        // Builds the header row: bold title, vertically centred, with scaled text size, left
        // padding and a height of 90 design units.
        TextView textView = new TextView(getContext());
        textView.setBackgroundColor(getResources().getColor(R.color.rgb_ff));
        textView.setText(title);
        textView.setTextColor(getResources().getColor(R.color.cube_mints_cccccc));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // Sizes are scaled by AutoLayoutUtils and applied in pixels, so 28 is a design-width value
        // rather than sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoLayoutUtils.scaleWidth(28));
        textView.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
        textView.setPadding(AutoLayoutUtils.scaleWidth(30), 0, 0, 0);
        textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, AutoLayoutUtils.scaleHeight(90)));
        quickAdapter.setHeaderView(textView);
    }

    public void setData(List list) {
        // Passes the raw list to the adapter installed by setView, so setView must have run first.
        mAdapter.setDataList(list);
    }

    /**
     * 添加底部更多
     */
    public void setFooter(boolean haveFooter) {
        // With false nothing happens, and a footer added earlier is not removed.
        if (haveFooter) {
            TextView footView = new TextView(getContext());
            Drawable left = getResources().getDrawable(R.mipmap.ic_search_more);
            Drawable right = getResources().getDrawable(R.mipmap.ic_app_more);
            footView.setCompoundDrawablePadding(AutoLayoutUtils.scaleHeight(30));
            // Places the search icon on the left and the arrow icon on the right, each at its
            // intrinsic size.
            footView.setCompoundDrawablesWithIntrinsicBounds(left, null, right, null);
            footView.setBackgroundColor(getResources().getColor(R.color.rgb_ff));
            // Uses the bottomTitle that setView saved.
            footView.setText(bottomTitle);
            footView.setGravity(Gravity.CENTER_VERTICAL);
            footView.setTextColor(getResources().getColor(R.color.black));
            footView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoLayoutUtils.scaleWidth(28));
            footView.setPadding(AutoLayoutUtils.scaleWidth(30), 0, AutoLayoutUtils.scaleWidth(30), 0);
            footView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, AutoLayoutUtils.scaleHeight(90)));
            mAdapter.setFooterView(footView);
            footView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after setFooter still gets
                    // clicks. With no listener set, the click is ignored.
                    if (onBottomMoreListener != null)
                        onBottomMoreListener.onMore();
                }
            });

        }
    }


    public interface OnBottomMoreListener {
        void onMore();
    }

}
