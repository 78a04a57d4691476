/*
 * Inflates its layout into itself and keeps the title, right text, right icon and close views.
 * Back, close, right text and right icon all report to one onClick that picks the action by view
 * id. Back and the two right actions go to the listeners the host sets; close finishes the hosting
 * activity itself. The right text and icon are shown only when given something to show.
 */
package me.tallaro.android.secretaries.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar of the older screens: back and close on the left, the title in the middle, a text or
 * an icon action on the right.
 */
public class CmTitleBar extends RelativeLayout implements View.OnClickListener {

    public interface OnBackClickListener {
        void onBackClick();
    }

    public interface OnRightClickListener {
        void onRightTextClick();

        void onRightIconClick();
    }

    private TextView mTvTitle;
    private TextView mTvRight;
    private ImageView mIvRight;
    private View mClose;
    private OnBackClickListener mBackListener;
    private OnRightClickListener mRightListener;

    public CmTitleBar(Context context) {
        this(context, null);
    }

    public CmTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true puts the layout's children inside this RelativeLayout, so findViewById
        // finds them directly.
        LayoutInflater.from(context).inflate(R.layout.view_cm_title_bar, this, true);
        mTvTitle = (TextView) findViewById(R.id.tv_cm_title);
        mTvRight = (TextView) findViewById(R.id.tv_cm_title_right);
        mIvRight = (ImageView) findViewById(R.id.iv_cm_title_right);
        mClose = findViewById(R.id.tv_cm_title_close);
        // The back view is not kept; only its click matters.
        findViewById(R.id.iv_cm_title_back).setOnClickListener(this);
        mClose.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
        mIvRight.setOnClickListener(this);
    }

    public void setTitle(CharSequence title) {
        mTvTitle.setText(title);
    }

    public void setRightText(CharSequence text) {
        mTvRight.setText(text);
        // Null or empty text hides the view, e.g. "" gives GONE.
        mTvRight.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public void setRightIcon(int resId) {
        mIvRight.setImageResource(resId);
        // A resId of 0 hides the icon.
        mIvRight.setVisibility(resId == 0 ? GONE : VISIBLE);
    }

    public void setCloseVisible(boolean visible) {
        mClose.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnBackClickListener(OnBackClickListener listener) {
        mBackListener = listener;
    }

    public void setOnRightClickListener(OnRightClickListener listener) {
        mRightListener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_cm_title_back) {
            // With no listener set, back does nothing.
            if (mBackListener != null) {
                mBackListener.onBackClick();
            }
        } else if (id == R.id.tv_cm_title_close) {
            // Close finishes the screen only when the view's context is an Activity; it never
            // calls the back listener.
            if (getContext() instanceof android.app.Activity) {
                ((android.app.Activity) getContext()).finish();
            }
        } else if (id == R.id.tv_cm_title_right) {
            // Text and icon share one listener; the view tapped decides which of its methods runs.
            if (mRightListener != null) {
                mRightListener.onRightTextClick();
            }
        } else if (id == R.id.iv_cm_title_right) {
            if (mRightListener != null) {
                mRightListener.onRightIconClick();
            }
        }
    }
}
