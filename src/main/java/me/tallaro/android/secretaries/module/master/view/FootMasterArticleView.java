/*
 * A footer row with one text view whose clicks are forwarded to a listener set by the owner. Until
 * setOnClickLinstener is called, or after it is given null, clicks are dropped. setTitle changes
 * only the text.
 */
package me.tallaro.android.secretaries.module.master.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

public class FootMasterArticleView extends AutoLinearLayout {

    @BindView(R.id.tv_all)
    TextView tvAll;

    private View.OnClickListener onClickListener;

    public FootMasterArticleView(Context context) {
        this(context, null);
    }

    public FootMasterArticleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.foot_master_article, this);
        ButterKnife.bind(this);
    }

    public void setOnClickLinstener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Passes the clicked view itself on, so the listener receives tv_all rather than this layout.
     */
    @OnClick({R.id.tv_all})
    public void onClick(View view) {
        if (null != onClickListener) {
            onClickListener.onClick(view);
        }
    }

    public void setTitle(String title) {
        tvAll.setText(title);
    }
}
