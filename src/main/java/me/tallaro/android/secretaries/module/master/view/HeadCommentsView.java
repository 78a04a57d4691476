/*
 * Inflates a comment-count header and shows a caller-supplied string in its single text view.
 * setData writes the string as given, so any formatting of the count is up to the caller. The
 * constructor binds tvCommentsNumber, which setData relies on.
 */
package me.tallaro.android.secretaries.module.master.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

public class HeadCommentsView extends AutoLinearLayout {

    @BindView(R.id.tv_comments_number)
    TextView tvCommentsNumber;

    public HeadCommentsView(Context context) {
        this(context, null);
    }

    public HeadCommentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.head_comments_view, this);
        ButterKnife.bind(this);
    }

    public void setData(String articleCommontCounts) {
        tvCommentsNumber.setText(articleCommontCounts);
    }
}
