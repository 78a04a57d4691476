package me.tallaro.android.secretaries.message.view;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.Bind;
import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.message.data.RemindItemEntity;
import me.tallaro.android.secretaries.widget.BadgeView;
import me.tallaro.android.base.widget.autolayout.AutoFrameLayout;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.widgets.autofittextview.AutofitTextView;

/**
 * List row for one reminder message, showing a colored type badge, title, sender, time and unread
 * count.
 */
public class RemindMessageCompt extends AutoFrameLayout {

    @Bind(R.id.tv_icon)
    AutofitTextView mTvIcon;

    @Bind(R.id.tv_title)
    FontTextView mTvTitle;

    @Bind(R.id.tv_send_name)
    FontTextView mTvSendName;

    @Bind(R.id.tv_time)
    FontTextView mTvTime;

    @Bind(R.id.tv_count)
    BadgeView mTvCount;

    public RemindMessageCompt(Context context) {
        this(context, null);
    }

    public RemindMessageCompt(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    /**
     * ButterKnife.bind must follow the inflate so the ids can be found in the attached layout.
     */
    private void init() {
        inflate(getContext(), R.layout.compt_layout_remind_message, this);
        ButterKnife.bind(this);
    }

    /**
     * A null item hides the row.
     */
    public void setData(RemindItemEntity itemEntity) {
        if (null == itemEntity) {
            setVisibility(GONE);
            return;
        }

        // Types 1 to 4 each pick a badge color and label. Any other type keeps whatever badge was
        // set before.
        if (1 == itemEntity.getNewsType()) {
            mTvIcon.setBackgroundResource(R.drawable.circle_green_bg);
            mTvIcon.setText(R.string.message_remind_task);
        } else if (2 == itemEntity.getNewsType()) {
            mTvIcon.setBackgroundResource(R.drawable.circle_yellow_bg);
            mTvIcon.setText(R.string.message_remind_system);
        } else if (3 == itemEntity.getNewsType()) {
            mTvIcon.setBackgroundResource(R.drawable.circle_blue_bg);
            mTvIcon.setText(R.string.message_remind_proxy);
        } else if (4 == itemEntity.getNewsType()){
            mTvIcon.setBackgroundResource(R.drawable.circle_red_bg);
            mTvIcon.setText(R.string.message_remind_secretary);
        }

        mTvTitle.setText(itemEntity.getTitle());
        mTvSendName.setText(itemEntity.getSendName());
        mTvTime.setText(itemEntity.getTimeMark());

        int count = itemEntity.getUnReadNum();
        // Zero or negative counts hide the badge.
        if (count <= 0) {
            mTvCount.setVisibility(GONE);
        } else {
            // Counts are capped for display. For example, 150 shows "99+" and 99 shows "99".
            if (count > 99) {
                mTvCount.setText("99+");
            } else {
                mTvCount.setText(String.valueOf(count));
            }
        }
    }
}
