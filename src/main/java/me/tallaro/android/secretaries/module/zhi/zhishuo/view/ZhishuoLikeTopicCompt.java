/*
 * Shows the user's liked topics as a horizontal list of cards under a title and a view-all button.
 * init inflates the layout, binds the views, and attaches a horizontal RecyclerView with a
 * QuickRecyclerAdapter whose rows are ZhiShuoLikeCompt cards. setData replaces the adapter's
 * contents and wires the view-all click. Each card can delete itself from the list or open
 * ZhishuoSearchActivity for its topic.
 */
package me.tallaro.android.secretaries.module.zhi.zhishuo.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.entity.zhi.zhishuo.ZhishuoListEntity;
import me.tallaro.android.base.widget.autolayout.AutoConstraintLayout;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.zhi.zhishuo.acts.ZhishuoSearchActivity;

/**
 * 我喜欢的 底部适配视图
 */

public class ZhishuoLikeTopicCompt extends AutoConstraintLayout {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvView)
    TextView tvView;
    @BindView(R.id.recycler_like)
    RecyclerView recyclerLike;
    private List<String> adapterData = new ArrayList<>();

    /**
     * Holds the topic beans shown in recyclerLike; it is created once in init and refilled by
     * setData.
     */
    private QuickRecyclerAdapter<ZhishuoListEntity.ThemesBean> mAdapter;

    /**
     * The shorter constructors delegate here, so init runs once for every instance.
     */
    public ZhishuoLikeTopicCompt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    public ZhishuoLikeTopicCompt(Context context) {
        this(context, null);
    }

    public ZhishuoLikeTopicCompt(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        // Inflation must come before ButterKnife.bind, because the bound ids belong to the
        // inflated children.
        inflate(getContext(), R.layout.compt_layout_zhishuo_like_topic, this);

        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        ButterKnife.bind(this);

        // The list scrolls sideways, and the false argument keeps items in normal left-to-right
        // order.
        recyclerLike.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerLike.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every card gets a 16dp gap on its right, converted to pixels by
                // AutoLayoutUtils.dp, including the last card.
                outRect.right = AutoLayoutUtils.dp(16);
            }
        });

        mAdapter = new QuickRecyclerAdapter<ZhishuoListEntity.ThemesBean>(R.layout.compt_zhishuo_like) {
            @Override
            protected void onBindView(View view, final int position, final ZhishuoListEntity.ThemesBean bean) {
                // The cast only works if the root of compt_zhishuo_like is a ZhiShuoLikeCompt.
                ZhiShuoLikeCompt likeCompt = (ZhiShuoLikeCompt) view;
                likeCompt.setData(bean.getPic(), bean.getThemeName());
                likeCompt.ivDelete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the entry at the position captured when this row was bound, then
                        // notifyDataSetChanged rebinds every row so each listener gets its row's
                        // current position.
                        mAdapter.remove(position);
                        mAdapter.notifyDataSetChanged();
                    }
                });

                //查看跳转到话题页面
                likeCompt.tvLook.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The topic page receives the theme name under the key extra_topic_name.
                        Intent intent = new Intent(getContext(), ZhishuoSearchActivity.class);
                        intent.putExtra("extra_topic_name", bean.getThemeName());
                        getContext().startActivity(intent);
                    }
                });
            }
        };

        recyclerLike.setAdapter(mAdapter);
    }

    /**
     * Clears and reloads the cards from themes, then attaches viewAllClick to the view-all text.
     */
    public void setData(List<ZhishuoListEntity.ThemesBean> themes, OnClickListener viewAllClick) {
        if (mAdapter != null) {
            mAdapter.clear();
            mAdapter.addAll(themes);
        }

        tvView.setOnClickListener(viewAllClick);
    }

}
