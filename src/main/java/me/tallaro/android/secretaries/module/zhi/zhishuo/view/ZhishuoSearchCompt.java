/*
 * Builds the row view for topic search results. The view inflates its own layout, binds an icon,
 * title, create label and divider, and fills them from a ZhishuoHotTopicItemEntity in setData.
 */
package me.tallaro.android.secretaries.module.zhi.zhishuo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.tallaro.android.base.entity.zhi.zhishuo.ZhishuoHotTopicItemEntity;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.autolayout.AutoConstraintLayout;
import me.tallaro.android.secretaries.R;

/**
 * All constructors reach the three-argument one, which calls init, so the views are bound before
 * setData.
 */
public class ZhishuoSearchCompt extends AutoConstraintLayout {
    @BindView(R.id.imgIcon)
    ImageView imgIcon;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvCreate)
    TextView tvCreate;
    @BindView(R.id.divider)
    View divider;

    public ZhishuoSearchCompt(Context context) {
        this(context, null);
    }

    public ZhishuoSearchCompt(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZhishuoSearchCompt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        inflate(getContext(), R.layout.compt_layout_zhishuo_search, this);
        ButterKnife.bind(this);
    }

    public void setData(ZhishuoHotTopicItemEntity item, boolean hasDivider, boolean hasCreate) {
        if (item != null) {
            // Wraps the theme name in hash marks, so a theme named Travel is shown as #Travel#.
            tvTitle.setText(String.format("#%s#", item.getThemeName()));
            // Passes ic_topic_default_icon as the default image resource for the topic picture.
            ImageLoader.load(imgIcon, item.getPic(), R.mipmap.ic_topic_default_icon);
        }
        // Both visibility flags are applied even when item is null, so the divider and create
        // label still update while the title and icon keep their old content.
        divider.setVisibility(hasDivider ? VISIBLE : GONE);
        tvCreate.setVisibility(hasCreate ? VISIBLE : GONE);
    }
}
