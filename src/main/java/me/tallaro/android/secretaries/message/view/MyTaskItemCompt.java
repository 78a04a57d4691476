/*
 * Renders one task entry as a vertical layout. Construction inflates the item layout and binds its
 * child views, and setData fills them from a TaskItemEntity. Clicks on several children arrive at
 * onClick, which forwards them to a single stored listener. setData can run again on the same
 * instance: a null entity hides the whole item, and a non-null one shows it again and rewrites its
 * fields.
 */
package me.tallaro.android.secretaries.message.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.utils.bitmap.BitmapLoader;
import me.tallaro.android.secretaries.message.data.TaskItemEntity;
import me.tallaro.android.secretaries.work.secretdisk.common.DiscFileIcons;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.RoundImageView;

public class MyTaskItemCompt extends AutoLinearLayout {

    @Bind(R.id.img_icon)
    CircleImageView mImgIcon;
    @Bind(R.id.tv_author)
    FontTextView mTvAuthor;
    @Bind(R.id.tv_task)
    FontTextView mTvTask;
    @Bind(R.id.tv_time)
    FontTextView mTvTime;
    @Bind(R.id.tv_content)
    FontTextView mTvContent;
    @Bind(R.id.img_accessory)
    RoundImageView mImgAccessory;
    @Bind(R.id.tv_file_name)
    FontTextView mTvFileName;
    @Bind(R.id.tv_file_size)
    FontTextView mTvFileSize;
    @Bind(R.id.tv_reply_count)
    FontTextView mTvReplyCount;
    @Bind(R.id.tv_confirm)
    FontTextView mTvComfirm;
    @Bind(R.id.tv_task_status)
    FontTextView mTvTaskStatus;

    /**
     * Receives every forwarded child click; while it is null, clicks are dropped.
     */
    private View.OnClickListener mListener;
    @Bind(R.id.layout_accessory)
    AutoLinearLayout mLayoutAccessory;

    public MyTaskItemCompt(Context context) {
        this(context, null);
    }

    public MyTaskItemCompt(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        // The layout is inflated into this view first so that ButterKnife.bind, which requires
        // every bound id, can find the children.
        inflate(getContext(), R.layout.compt_layout_my_task_item, this);
        ButterKnife.bind(this);
    }

    public void setData (TaskItemEntity entity) {
        if (entity == null) {
            this.setVisibility(GONE);
            return;
        }
        // Needed because an earlier call with a null entity may have set the item to GONE.
        this.setVisibility(VISIBLE);

        BitmapLoader.loadImage(mImgIcon, entity.getCreateUserIcon());
        mTvAuthor.setText(entity.getCreateNickName());

        // Types 1 and 2 each pick a label. Any other type leaves mTvTask with whatever text it
        // already had.
        if (1 == entity.getTaskType()) {
            mTvTask.setText(R.string.message_my_task_type_normal);
        } else if (2 == entity.getTaskType()) {
            mTvTask.setText(R.string.message_my_task_type_mini);
        }
        // The unread dot is the right-hand compound drawable. Passing 0 removes it, so a read
        // entity also clears a dot left from before.
        mTvTask.setCompoundDrawablesWithIntrinsicBounds(0, 0, entity.isRead() ? 0 : R.mipmap.ic_unread_dot, 0);
        mTvTime.setText(entity.getTimeMark());
        mTvContent.setText(entity.getCount());

        // A null or empty file URL hides the accessory row. Otherwise name and postfix are joined
        // with a dot, so "report" and "pdf" give "report.pdf", which is used both to pick the icon
        // and as the label.
        if (TextUtils.isEmpty(entity.getFileUrl())) {
            mLayoutAccessory.setVisibility(GONE);
        } else {
            mLayoutAccessory.setVisibility(VISIBLE);
            mImgAccessory.setImageResource(DiscFileIcons.getIconResource(1, entity.getFileName() + "." + entity.getFilePostfix()));
            mTvFileName.setText(entity.getFileName() + "." + entity.getFilePostfix());
            mTvFileSize.setText(entity.getFileSize());
        }

        mTvReplyCount.setText(String.valueOf(entity.getReplaceNum()));
        // Zero or fewer unconfirmed shows the all-confirmed text with the total. Otherwise, for
        // example, 3 unconfirmed out of 10 fills the other string with 3 and 10.
        if (entity.getUnConfirmNum() <= 0) {
            mTvComfirm.setText(getResources().getString(R.string.message_my_task_comfirm_all, entity.getTotalNum()));
        } else {
            mTvComfirm.setText(getResources().getString(R.string.message_my_task_uncomfirm_num, entity.getUnConfirmNum(), entity.getTotalNum()));
        }
        mTvTaskStatus.setText(entity.isover() ? R.string.message_my_task_status_finish : R.string.message_my_task_status_doing);
    }

    @OnClick({R.id.layout_top,
            R.id.tv_content,
            R.id.layout_accessory,
            R.id.layout_reply,
            R.id.tv_confirm})
    public void onClick(View view) {
        // The view is passed through unchanged so the listener can branch on its id.
        if (null != mListener) {
            mListener.onClick(view);
        }
    }

    // Clicks on the child views are forwarded to this listener.
    @Override
    public void setOnClickListener(OnClickListener listener) {
        // The listener is only stored and never set on this layout itself, so it fires for the
        // bound children but not for taps elsewhere on the item.
        mListener = listener;
    }
}
