/*
 * Shows a post's creation time, its author name and an edit label that can be hidden. setData
 * formats the creation time as a full date and time and sets the name. The parent header calls
 * setEditVisible separately to toggle the edit label.
 */
package me.tallaro.android.secretaries.module.master.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.tallaro.android.base.entity.index.MasterNewsEntity;
import me.tallaro.android.base.utils.DateUtils;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

public class HeadContentView extends AutoLinearLayout {

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.tv_author)
    TextView tvAuthor;

    @BindView(R.id.tv_edit)
    TextView tvEdit;

    public HeadContentView(Context context) {
        this(context, null);
    }

    public HeadContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.head_content_view, this);
        ButterKnife.bind(this);
    }

    public void setData(MasterNewsEntity entity) {
        // A null entity leaves the previous time and author in place.
        if (null == entity) {
            return;
        }
        // HH gives a 24-hour clock, and the pattern includes seconds.
        tvTime.setText(DateUtils.format("yyyy-MM-dd HH:mm:ss", Long.valueOf(entity.getCreateTime())));
        tvAuthor.setText(entity.getUserName());
    }

    public void setEditVisible(boolean isVisiable) {
        tvEdit.setVisibility(isVisiable ? VISIBLE : GONE);
    }
}
