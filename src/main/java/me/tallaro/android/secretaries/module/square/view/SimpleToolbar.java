package me.tallaro.android.secretaries.module.square.view;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import me.tallaro.android.secretaries.R;

/**
 * 自定义的简单toolbar
 */

public class SimpleToolbar extends Toolbar {

    /**
     * These are found among the toolbar's XML children. They stay null when the toolbar is built
     * in code, so every setter needs a layout that contains these ids.
     */
    private TextView mTxtMiddleTitle;
    /**
     * The left and right "title" fields are ImageViews, filled through setLeftImage and
     * setRightImage.
     */
    private ImageView mTxtLeftTitle;
    private ImageView mTxtRightTitle;
    private TextView tvRightText;

    public SimpleToolbar(Context context) {
        this(context, null);
    }

    public SimpleToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Lookups have to wait until onFinishInflate, since the children are not attached while
        // the constructor runs.
        mTxtLeftTitle = (ImageView) findViewById(R.id.txt_left_title);
        mTxtMiddleTitle = (TextView) findViewById(R.id.txt_main_title);
        mTxtRightTitle = (ImageView) findViewById(R.id.txt_right_title);
        tvRightText = (TextView) findViewById(R.id.tvRightText);
    }

    /**
     * 设置标题
     */
    public void setMainTitle(String sTtile) {
        // A single space keeps the built-in Toolbar title visually empty, while mTxtMiddleTitle
        // shows the text. Each is set only when it changes: each set relays out the wrap-content
        // title, and the offset listeners that call this run on every layout pass.
        if (!" ".equals(getTitle())) setTitle(" ");
        mTxtMiddleTitle.setVisibility(VISIBLE);
        if (!android.text.TextUtils.equals(mTxtMiddleTitle.getText(), sTtile)) mTxtMiddleTitle.setText(sTtile);
    }

    /**
     * 设置标题颜色
     */
    public void setMainTitleColor(int color) {
        mTxtMiddleTitle.setTextColor(color);
    }

    /**
     * 设置右侧文字颜色
     */
    public void setRightTextColor(int color) {
        tvRightText.setTextColor(color);
    }

    /**
     * 左标题响应事件
     */
    public void setLeftTitleClickListener(OnClickListener listener) {
        mTxtLeftTitle.setOnClickListener(listener);
    }

    /**
     * 右标题响应事件
     */
    public void setRightTitleClickListener(OnClickListener listener) {
        mTxtRightTitle.setOnClickListener(listener);
    }

    public void setLeftImage(int res) {
        mTxtLeftTitle.setImageResource(res);
    }

    public void setRightImage(int res){
        mTxtRightTitle.setImageResource(res);
    }

}
