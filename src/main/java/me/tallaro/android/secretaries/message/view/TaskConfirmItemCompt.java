/*
 * Shows one person in a task's confirmation list as a horizontal row. The constructor inflates the
 * row layout and binds the avatar, name and content views, and one of two setData overloads fills
 * them. A confirmed entry shows its confirm time, while an unconfirmed one shows a fixed message
 * in that place.
 */
package me.tallaro.android.secretaries.message.view;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.utils.bitmap.BitmapLoader;
import me.tallaro.android.secretaries.message.data.TaskConfirmedEntity;
import me.tallaro.android.secretaries.message.data.TaskUnconfirmEntity;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.android.base.widget.CircleImageView;

public class TaskConfirmItemCompt extends AutoLinearLayout {

    @Bind(R.id.img_icon)
    CircleImageView mImgIcon;

    @Bind(R.id.tv_name)
    FontTextView mTvName;

    @Bind(R.id.tv_content)
    FontTextView mTvContent;

    public TaskConfirmItemCompt(Context context) {
        this(context, null);
    }

    public TaskConfirmItemCompt(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        inflate(getContext(), R.layout.compt_layout_task_confirm_item, this);
        ButterKnife.bind(this);
    }

    /**
     * A null time gives an empty string, so a confirmed entry without a time leaves the content
     * blank. Otherwise the time is formatted as "yyyy-MM-dd HH:mm" in the default locale.
     */
    private String formatTime(Date time) {
        if (null == time) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        return format.format(time);
    }

    public void setData(TaskConfirmedEntity entity) {
        if (null == entity) {
            setVisibility(GONE);
            return;
        }

        BitmapLoader.loadImage(mImgIcon, entity.getUserImg());
        mTvName.setText(entity.getUserName());
        mTvContent.setText(formatTime(entity.getConfirmTime()));
    }

    public void setData(TaskUnconfirmEntity entity) {
        if (null == entity) {
            setVisibility(GONE);
            return;
        }

        BitmapLoader.loadImage(mImgIcon, entity.getUserImg());
        mTvName.setText(entity.getUserName());
        // For people who have not confirmed, the content slot holds a string resource instead of a
        // time.
        mTvContent.setText(R.string.message_my_task_msg_send);
    }
}
