/*
 * Shows one comment on a task. The constructor inflates the comment layout, adds horizontal
 * padding scaled to the screen and binds the children. setData fills avatar, name, formatted time
 * and text from a TaskCommentItemEntity. Taps on the reply view reach the OnReplyClickListener set
 * by the caller. When the comment answers someone, the text is built as colored HTML with the
 * replied-to name in its own color.
 */
package me.tallaro.android.secretaries.message.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.utils.HtmlColorUtils;
import me.tallaro.android.secretaries.common.utils.bitmap.BitmapLoader;
import me.tallaro.android.secretaries.message.data.TaskCommentItemEntity;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.android.base.widget.CircleImageView;

public class TaskCommentItemCompt extends AutoRelativeLayout {

    @Bind(R.id.img_icon)
    CircleImageView mImgIcon;
    @Bind(R.id.tv_name)
    FontTextView mTvName;
    @Bind(R.id.tv_time)
    FontTextView mTvTime;
    @Bind(R.id.tv_content)
    FontTextView mTvContent;

    private OnReplyClickListener mListener;

    public TaskCommentItemCompt(Context context) {
        this(context, null);
    }

    public TaskCommentItemCompt(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        inflate(getContext(), R.layout.compt_layout_task_comment_item, this);

        // padding30(false) scales 30 by screen width, and that one value is used for both left and
        // right; top and bottom stay 0.
        setPadding(padding30(false), 0, padding30(false), 0);

        ButterKnife.bind(this);
    }

    private int padding30(boolean flag) {
        return flag ? AutoLayoutUtils.scaleHeight(30) : AutoLayoutUtils.scaleWidth(30);
    }

    /**
     * A null time yields an empty string. Otherwise a new formatter is built on each call with the
     * default locale and the "yyyy-MM-dd HH:mm" pattern, so no formatter instance is shared
     * between calls.
     */
    private String formatTime(Date time) {
        if (null == time) {
            return "";
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        return format.format(time);
    }

    public void setData(TaskCommentItemEntity entity) {
        if (null == entity) {
            setVisibility(GONE);
            return;
        }

        BitmapLoader.loadImage(mImgIcon, entity.getCreateUserHeadImg());
        mTvName.setText(entity.getCreateUserName());
        mTvTime.setText(formatTime(entity.getGmtCreate()));

        String replayName = entity.getReplyUserName();
        // With no reply target, the raw content is shown. Otherwise three pieces are colorized and
        // joined before HTML parsing: the reply label in #333333, then the name with a full-width
        // colon in #1aad19, then the content in #333333. A name "A" thus shows as the label, then
        // "A：", then the content.
        if (TextUtils.isEmpty(replayName)) {
            mTvContent.setText(entity.getContent());
        } else {
            Resources resources = getResources();
            Spanned spanned = Html.fromHtml(HtmlColorUtils.colorize(resources.getString(R.string.message_my_task_comment_reply), "#333333")
                    + HtmlColorUtils.colorize(replayName + "：", "#1aad19")
                    + HtmlColorUtils.colorize(entity.getContent(), "#333333"));
            mTvContent.setText(spanned);
        }
    }

    @OnClick({R.id.tv_reply})
    public void onClick(View view) {
        // Only tv_reply is handled. The listener receives neither the view nor the entity, so the
        // caller must know which item it attached the listener to.
        switch (view.getId()) {
            case R.id.tv_reply:
                if (null != mListener) {
                    mListener.onRelpyClick();
                }
                break;
        }
    }

    public void setOnReplyClickListener(OnReplyClickListener listener) {
        mListener = listener;
    }

    public interface OnReplyClickListener {
        void onRelpyClick();
    }
}
