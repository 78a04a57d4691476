/*
 * Builds the row view for a hot-topic list. The view inflates its own child layout, binds the
 * index, title, subtitle and divider views, and fills them from a ZhishuoHotTopicItemEntity in
 * setData. Both shorter constructors delegate to the three-argument one, which calls init, so the
 * bound views exist before any setData call.
 */
package me.tallaro.android.secretaries.module.zhi.zhishuo.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.tallaro.android.base.entity.zhi.zhishuo.ZhishuoHotTopicItemEntity;
import me.tallaro.android.base.widget.autolayout.AutoConstraintLayout;
import me.tallaro.android.secretaries.R;

/**
 * 热门话题Item视图
 */

public class ZhishuoHotTopicCompt extends AutoConstraintLayout {
    @BindView(R.id.tvIndex)
    TextView tvIndex;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSubTitle)
    TextView tvSubTitle;
    @BindView(R.id.divider)
    View divider;

    public ZhishuoHotTopicCompt(Context context) {
        this(context, null);
    }

    public ZhishuoHotTopicCompt(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every construction path ends here, so init runs exactly once per instance.
     */
    public ZhishuoHotTopicCompt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Binding must follow inflation because the bound ids exist only among the children that
     * inflate adds to this layout.
     */
    private void init() {
        inflate(getContext(), R.layout.compt_layout_zhishuo_hot_topic, this);
        ButterKnife.bind(this);
    }

    /**
     * Colours the rank number, formats the title and discussion count through string resources,
     * and shows or hides the divider.
     */
    public void setData(ZhishuoHotTopicItemEntity item, boolean hasDivider) {
        if (item != null) {
            // Positions below 4 get fc_40a5fb; for example position 3 is drawn in that colour,
            // while position 4 or higher gets colorPrimary_v2.
            if (item.getPosition() < 4) {
                tvIndex.setTextColor(ContextCompat.getColor(getContext(), R.color.fc_40a5fb));
            } else {
                tvIndex.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary_v2));
            }
            tvIndex.setText(String.valueOf(item.getPosition()));
            String title = getResources().getString(R.string.zhishou_topic_title_one, item.getThemeName());
            tvTitle.setText(title);
            String subTitle = getResources().getString(R.string.zhishuo_hot_topic_discuss, item.getNum());
            tvSubTitle.setText(subTitle);
        }
        // This runs even when item is null, so a null item still updates the divider but leaves
        // the previous texts and colour in place.
        divider.setVisibility(hasDivider ? VISIBLE : GONE);
    }
}
