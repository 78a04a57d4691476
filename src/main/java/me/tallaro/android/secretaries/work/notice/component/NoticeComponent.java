/*
 * A custom list-item view that shows one notice. The constructors inflate the notice layout into
 * this layout and bind its child views. setData then fills in the cover image, title, author and
 * formatted creation time from a notice entity. All constructors chain down to the three-argument
 * one, so inflation and binding happen exactly once whichever one is called.
 */
package me.tallaro.android.secretaries.work.notice.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.utils.bitmap.BitmapLoader;
import me.tallaro.android.secretaries.common.utils.DateUtils;
import me.tallaro.android.secretaries.work.notice.data.NoticeDTO;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;

public class NoticeComponent extends AutoRelativeLayout {
    @Bind(R.id.iv_logo)
    RoundedImageView ivLogo;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_author)
    TextView tvAuthor;
    @Bind(R.id.tv_time)
    TextView tvTime;

    public NoticeComponent(Context context) {
        this(context, null);
    }

    public NoticeComponent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoticeComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before binding, because ButterKnife.bind looks up the child views
        // that this inflate adds.
        inflate(context, R.layout.component_notice, this);
        ButterKnife.bind(this);
    }

    private NoticeDTO.ResultEntity entity;

    public void setData(NoticeDTO.ResultEntity data) {
        // A null entity leaves the view showing whatever it displayed before.
        if (data ==null){
            return;
        }
         this.entity = data;
        // The cover is hidden (GONE) when its URL is null or empty, so it takes no space in the
        // row.
        ivLogo.setVisibility(TextUtils.isEmpty(data.getNoticeCoverUrl()) ? View.GONE : View.VISIBLE);
        BitmapLoader.display(ivLogo, data.getNoticeCoverUrl());
        tvAuthor.setText(data.getNoticeAuthor());
        String timeString = data.getNoticeCreateTime();
        tvTime.setText(DateUtils.format(timeString));
        tvTitle.setText(data.getNoticeTitle());
    }
}
