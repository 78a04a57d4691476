/*
 * A list-row view that inflates its own layout, binds its child views, and fills them from a
 * MessageItemEntity in setData. The group type picks the icon and whether the row can be swiped.
 * The group type and the top flag pick the label, and the unread count drives a capped badge.
 * Clicks on the row, the stick-top action and the delete action are all turned into one of three
 * int codes and passed to a single listener set by the caller.
 */
package me.tallaro.android.secretaries.message.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.swipe.SwipeLayout;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.utils.bitmap.BitmapLoader;
import me.tallaro.android.secretaries.message.data.MessageItemEntity;
import me.tallaro.android.secretaries.widget.BadgeView;
import me.tallaro.android.base.widget.autolayout.AutoFrameLayout;
import me.tallaro.fontmanager.widgets.FontTextView;

public class MessageSwipeItemCompt extends AutoFrameLayout {
    @Bind(R.id.swipe_layout)
    SwipeLayout mSwipeLayout;
    @Bind(R.id.img_icon)
    ImageView mImgIcon;
    @Bind(R.id.tv_title)
    FontTextView mTvTitle;
    @Bind(R.id.tv_type)
    FontTextView mTvType;
    @Bind(R.id.tv_unread)
    BadgeView mTvUnreadCount;
    @Bind(R.id.tv_stick_top)
    FontTextView mTvStickTop;
    @Bind(R.id.img_next)
    ImageView mImgNext;
    /**
     * At most one listener; setting another replaces it, and while it is null, clicks are dropped.
     */
    private OnComptClickListener mClickListener;
    /**
     * Codes passed to onComptClick to say which of the three views was clicked.
     */
    public static final int CLICK_TYPE_ITEM = 0;
    public static final int CLICK_TYPE_STICK_TOP = 1;
    public static final int CLICK_TYPE_DELETE = 2;

    public interface OnComptClickListener {
        void onComptClick(int clickType);
    }

    public MessageSwipeItemCompt(Context context) {
        this(context, null);
    }

    /**
     * Inflation and binding happen here, so the child fields are usable right after construction;
     * the one-argument constructor delegates with null attributes.
     */
    public MessageSwipeItemCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeLayout getSwipeLayout() {
        return mSwipeLayout;
    }

    /**
     * Inflates into this view as parent, then binds; binding must come after inflation because the
     * bound ids only exist in the inflated layout.
     */
    private void init() {
        inflate(getContext(), R.layout.compt_layout_message_swipe_item, this);
        ButterKnife.bind(this);

    }

    public void setData(MessageItemEntity data) {
        // A null entity hides the whole row instead of showing empty fields.
        if (data == null) {
            setVisibility(GONE);
        } else {
            //头像
            if (1 == data.getGroupType()) {
                mImgIcon.setImageResource(R.mipmap.ic_message_default);
                mSwipeLayout.setSwipeEnabled(false);
            } else if (2 == data.getGroupType()) {
                mImgIcon.setImageResource(R.mipmap.ic_message_my_task);
                mSwipeLayout.setSwipeEnabled(false);
            } else {
                String logo = data.getLogo();
                // A null or empty logo falls back to a bundled icon rather than starting a load
                // with no address.
                if(TextUtils.isEmpty(logo)){
                    mImgIcon.setImageResource(R.mipmap.icon_mine_my);
                }else{
                    BitmapLoader.load(mImgIcon, logo);
                }
                mSwipeLayout.setSwipeEnabled(true);

            }
            //标题
            String title = data.getGroupName();
            mTvTitle.setText(TextUtils.isEmpty(title) ? "" : title);


            //标签
            if (1 == data.getGroupType()) {
                mTvType.setVisibility(VISIBLE);
                mTvType.setText(R.string.message_default);
                mTvType.setTextColor(getResources().getColor(R.color.colorPrimary));
                mTvType.setBackgroundResource(R.drawable.shape_soff_stprimary_co2);
            } else if (data.isTop()) {
                mTvType.setVisibility(VISIBLE);
                mTvType.setText(R.string.message_stick_top);
                mTvType.setTextColor(getResources().getColor(R.color.rgb_f05b5b));
                mTvType.setBackgroundResource(R.drawable.shape_soff_stf05b5b_co2);
            } else {
                mTvType.setVisibility(GONE);
            }
            //消息数量
            int unreadCount = data.getUnReadNum();
            // Badge rule: 0 or below hides it, 5 shows "5", 99 shows "99", and anything from 100
            // up shows "99+".
            if (unreadCount <= 0) {
                mTvUnreadCount.setVisibility(GONE);
            } else if (unreadCount > 99) {
                mTvUnreadCount.setVisibility(VISIBLE);
                mTvUnreadCount.setText("99+");
            } else {
                mTvUnreadCount.setVisibility(VISIBLE);
                mTvUnreadCount.setText(String.valueOf(unreadCount));
            }
            //置顶
            mTvStickTop.setText(data.isTop() ? R.string.message_stick_top_cancel : R.string.message_stick_top);
        }

    }

    public void setOnComptClickListener(OnComptClickListener listener) {
        this.mClickListener = listener;
    }

    /**
     * Maps each of the three ids to its click code; any other id falls through the switch and does
     * nothing.
     */
    @OnClick({R.id.layout_item, R.id.tv_stick_top, R.id.tv_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_item:
                if (mClickListener != null) {
                    mClickListener.onComptClick(CLICK_TYPE_ITEM);
                }
                break;
            case R.id.tv_stick_top:
                if (mClickListener != null) {
                    mClickListener.onComptClick(CLICK_TYPE_STICK_TOP);
                }
                break;
            case R.id.tv_delete:
                if (mClickListener != null) {
                    mClickListener.onComptClick(CLICK_TYPE_DELETE);
                }
                break;
        }
    }
}
