package me.tallaro.android.secretaries.message.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.utils.bitmap.BitmapLoader;
import me.tallaro.android.secretaries.message.data.MessageItemEntity;
import me.tallaro.android.secretaries.widget.BadgeView;
import me.tallaro.android.base.widget.autolayout.AutoFrameLayout;
import me.tallaro.fontmanager.widgets.FontTextView;

public class MessageItemCompt extends AutoFrameLayout {
    @Bind(R.id.img_icon)
    ImageView mImgIcon;
    @Bind(R.id.tv_title)
    FontTextView mTvTitle;
    @Bind(R.id.tv_type)
    FontTextView mTvType;
    @Bind(R.id.tv_unread)
    BadgeView mTvUnreadCount;
    @Bind(R.id.img_next)
    ImageView mImgNext;

    public MessageItemCompt(Context context) {
        this(context, null);
    }

    public MessageItemCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.compt_layout_message_item, this);
        ButterKnife.bind(this);

    }

    public void setData(MessageItemEntity data) {
        if (data == null) {
            setVisibility(GONE);
        } else {
            //头像
            if (1 == data.getGroupType()) {
                mImgIcon.setImageResource(R.mipmap.ic_message_default);
            } else if (2 == data.getGroupType()) {
                mImgIcon.setImageResource(R.mipmap.ic_message_my_task);
            } else {
                BitmapLoader.load(mImgIcon, data.getLogo());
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
            if (unreadCount <= 0) {
                mTvUnreadCount.setVisibility(GONE);
            } else if (unreadCount > 99) {
                mTvUnreadCount.setText("99+");
            } else {
                mTvUnreadCount.setText(String.valueOf(unreadCount));
            }
        }

    }

    public void setNextVisible(int visible) {
        mImgNext.setVisibility(visible);

    }
}
