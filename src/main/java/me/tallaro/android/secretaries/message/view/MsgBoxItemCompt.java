/*
 * A message-box row that inflates its layout, binds six child views, and fills them from a
 * MsgBoxItemEntity in setData. Fills cover the time, sender, an unread dot, title, content, cover
 * image and tips. A click on the item area is passed to one optional OnItemClickListener with no
 * arguments, so the caller must track which item the view shows.
 */
package me.tallaro.android.secretaries.message.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.utils.bitmap.BitmapLoader;
import me.tallaro.android.secretaries.message.data.MsgBoxItemEntity;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.android.base.widget.RoundImageView;

public class MsgBoxItemCompt extends AutoLinearLayout {
    @Bind(R.id.tv_time)
    FontTextView mTvTime;
    @Bind(R.id.tv_send_name)
    FontTextView mTvSendName;
    @Bind(R.id.tv_title)
    FontTextView mTvTitle;
    @Bind(R.id.tv_content)
    FontTextView mTvContent;
    @Bind(R.id.img_cover)
    RoundImageView mImgCover;
    @Bind(R.id.tv_tips)
    FontTextView mTvTips;

    private OnItemClickListener mListener;

    public MsgBoxItemCompt(Context context) {
        this(context, null);
    }

    public MsgBoxItemCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.compt_layout_msg_box_item, this);
        ButterKnife.bind(this);
    }


    /**
     * Builds a new formatter on each call in the device locale; a time of 14:07 on 5 March gives
     * "03-05 14:07", dropping the year and seconds.
     */
    private String formatTime(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(date);
    }

    public void setData(MsgBoxItemEntity data) {
        if (data == null) {
            // A null entity hides the row instead of showing empty fields.
            setVisibility(GONE);
        } else {
            mTvTime.setText(formatTime(data.getGmtCreate()));
            mTvSendName.setText(data.getSendName());
            // Unread items get a dot drawable at the start of the sender name; read items pass 0,
            // which removes any left drawable, so a reused row does not keep an old dot.
            mTvSendName.setCompoundDrawablesWithIntrinsicBounds(data.isRead() ? 0 : R.mipmap.ic_unread_dot, 0, 0, 0);
            mTvTitle.setText(data.getTitle());
            mTvContent.setText(data.getCount());
            BitmapLoader.load(mImgCover, data.getPic());
            mTvTips.setText(data.getSecondCount());
        }

    }

    /**
     * Only the item area is bound here; with no listener set, the click is dropped.
     */
    @OnClick(R.id.layout_item)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_item:
                if (mListener != null) {
                    mListener.onItemClick();
                }
                break;
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick();
    }
}
