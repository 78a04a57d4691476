/*
 * A compact content block for an activity: it pads itself equally on all four sides, inflates
 * compt_layout_zhiqu_item_content, binds five child views, and setData shows the organizer logo, a
 * status text with a colored dot, a shortened nickname with a master flag, the time and the title.
 * The status and name rules match ZhiQuListItemCompt, but here the master flag is drawn as an end
 * drawable on the name rather than as a separate view.
 */
package me.tallaro.android.secretaries.module.zhi.zhiqu.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.tallaro.android.base.entity.zhi.zhiqu.ZhiQuItemEntity;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.autolayout.AutoConstraintLayout;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;
import me.tallaro.android.secretaries.R;

public class ZhiquItemContentCompt extends AutoConstraintLayout {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.imgIcon)
    CircleImageView imgIcon;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvTime)
    TextView tvTime;

    public ZhiquItemContentCompt(Context context) {
        this(context, null);
    }

    public ZhiquItemContentCompt(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZhiquItemContentCompt(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // One scaled value serves all four sides: 30 design units converted for the current
        // screen.
        int padding = AutoLayoutUtils.scaleSize(30);
        setPadding(padding, padding, padding, padding);
        inflate(getContext(), R.layout.compt_layout_zhiqu_item_content, this);
        ButterKnife.bind(this);
    }

    public void setData(ZhiQuItemEntity entity) {
        // A null entity leaves every view unchanged.
        if (entity != null) {
            ImageLoader.load(imgIcon, entity.getLogo());
            String statusText;
            int resId;
            // Ended takes precedence over joined; an activity that is not ended and not joined
            // shows the red recruiting dot.
            if (entity.isHasOver()) {
                statusText = "已结束";
                resId = R.drawable.drawable_circle_gray;
            } else {
                if (entity.isHasJoin()) {
                    statusText = "已报名";
                    resId = R.drawable.drawable_circle_green;
                } else {
                    statusText = "火热招募中";
                    resId = R.drawable.drawable_circle_red;
                }
            }
            tvStatus.setText(statusText);
            tvStatus.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
            String userName = entity.getNickName();
            if (!TextUtils.isEmpty(userName)) {
                // Names longer than 10 chars become the first 10 plus "..."; null or empty clears
                // the text so old data does not remain.
                if (userName.length() > 10) {
                    userName = userName.substring(0, 10).concat("...");
                    tvUserName.setText(userName);
                } else {
                    tvUserName.setText(userName);
                }
            } else {
                tvUserName.setText("");
            }
            // A resource id of 0 clears the end drawable, so a non-master entry loses any flag
            // left from earlier data.
            int vipResId = entity.isIsMaster() ? R.mipmap.ic_v_flag : 0;
            tvUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, vipResId, 0);
            tvTime.setText(entity.getTimeMark());
            tvTitle.setText(entity.getTitle());
        }
    }
}
