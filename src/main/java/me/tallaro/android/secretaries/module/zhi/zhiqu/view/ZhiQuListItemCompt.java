/*
 * A card view for one activity in a list: it pads its bottom, inflates item_zhiqu_list under
 * itself, binds its child views, and setData fills them from a ZhiQuItemEntity. It shows the cover
 * image, category, organizer logo, nickname, time and title. It picks an online or offline label
 * with a matching left icon from the activity type, and derives a status text and colored dot from
 * the over and joined flags.
 */
package me.tallaro.android.secretaries.module.zhi.zhiqu.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.tallaro.android.base.entity.zhi.zhiqu.ZhiQuItemEntity;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;
import me.tallaro.android.secretaries.R;

public class ZhiQuListItemCompt extends AutoLinearLayout {
    /**
     * Both are loaded once in init with their bounds set, because setCompoundDrawables draws
     * nothing for a drawable that has no bounds.
     */
    private Drawable onLineDrawable, offLineDrawable;
    @BindView(R.id.imgZhiqu)
    ImageView imgZhiqu;
    @BindView(R.id.tvTop)
    TextView tvTop;
    @BindView(R.id.tvBottom)
    TextView tvBottom;
    @BindView(R.id.iv_join)
    ImageView ivJoin;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.imgIcon)
    CircleImageView imgIcon;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.iv_vip)
    ImageView ivVip;

    public ZhiQuListItemCompt(Context context) {
        this(context, null);
    }

    public ZhiQuListItemCompt(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZhiQuListItemCompt(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The bottom padding is scaled by the auto-layout helper so the gap between cards follows
        // the screen size.
        setPadding(0, 0, 0, AutoLayoutUtils.scaleSize(30));
        inflate(getContext(), R.layout.item_zhiqu_list, this);
        ButterKnife.bind(this);
        onLineDrawable = getResources().getDrawable(R.mipmap.ic_zhiqu_line_up);
        onLineDrawable.setBounds(0, 0,
            onLineDrawable.getMinimumWidth(), onLineDrawable.getMinimumHeight());
        offLineDrawable = getResources().getDrawable(R.mipmap.ic_zhiqu_line_down);
        offLineDrawable.setBounds(0, 0,
            offLineDrawable.getMinimumWidth(), offLineDrawable.getMinimumHeight());
    }

    public void setData(ZhiQuItemEntity item) {
        if (item != null) {
            // The join badge shows only while the user has not joined.
            ivJoin.setVisibility(item.isHasJoin() ? GONE : VISIBLE);
            // Only the exact string ONLINE counts as online; null or any other type gets the
            // offline label and icon.
            boolean isOnLine = "ONLINE".equals(item.getActivityType());
            tvTop.setText(isOnLine ? "纸上·谈兵" : "线下·沙龙");
            tvTop.setCompoundDrawables(isOnLine ? onLineDrawable : offLineDrawable, null, null, null);
            ImageLoader.load(imgZhiqu, item.getCoverPic());
            tvBottom.setText(item.getCategoryName());
            ImageLoader.load(imgIcon, item.getLogo());
            String statusText;
            int resId;
            // Ended takes precedence over joined, so an ended activity the user joined still shows
            // the gray state. An activity that is not ended and not joined gets the red dot.
            if (item.isHasOver()) {
                statusText = "已结束";
                resId = R.drawable.drawable_circle_gray;
            } else {
                if (item.isHasJoin()) {
                    statusText = "已报名";
                    resId = R.drawable.drawable_circle_green;
                } else {
                    statusText = "火热招募中";
                    resId = R.drawable.drawable_circle_red;
                }
            }
            tvStatus.setText(statusText);
            // The IntrinsicBounds variant sizes the dot from the resource itself, so no setBounds
            // call is needed here.
            tvStatus.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
            String userName = item.getNickName();
            if (!TextUtils.isEmpty(userName)) {
                // Names longer than 10 chars are cut to the first 10 plus "...", so a 12-char name
                // shows as 13 chars. An empty or null name sets empty text, so a reused card does
                // not keep an old name.
                if (userName.length() > 10) {
                    userName = userName.substring(0, 10).concat("...");
                    tvUserName.setText(userName);
                } else {
                    tvUserName.setText(userName);
                }
            } else {
                tvUserName.setText("");
            }
            // Shown for master entries and hidden otherwise, so a reused card never keeps a stale
            // flag.
            ivVip.setVisibility(item.isIsMaster() ? VISIBLE : GONE);
            tvTime.setText(item.getTimeMark());
            tvTitle.setText(item.getTitle());
        }
    }
}
