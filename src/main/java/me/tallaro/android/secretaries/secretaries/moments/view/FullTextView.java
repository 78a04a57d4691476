/*
 * Text view that cuts text longer than 90 characters (after trimming) to its first 90 characters
 * and shows a show-full control. Tapping the control expands the text, tapping the text collapses
 * it again, and the expanded state persists across later setData calls.
 */
package me.tallaro.android.secretaries.secretaries.moments.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.fontmanager.widgets.FontTextView;

public class FullTextView extends AutoLinearLayout {

    private FontTextView tvContent;
    private FontTextView tvFull;
    /**
     * Not reset by setData, so once a view has been expanded, any new long text it receives is
     * shown in full.
     */
    private boolean isShowFull;


    private boolean isClick;
    private String text;

    public FullTextView(Context context) {
        this(context, null);
    }

    public FullTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View view = inflate(getContext(), R.layout.item_full_textview, this);
        tvContent = (FontTextView) view.findViewById(R.id.tv_content);
        tvFull = (FontTextView) view.findViewById(R.id.tv_show_full);
        tvFull.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClick) {
                    chageState(true);
                }
            }
        });
        tvContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClick) {
                    chageState(false);
                }
            }
        });

    }

    public void setData(String s) {
        // A null argument is ignored and the previous text stays displayed.
        if (s != null) {
            text = s;
            // Trimming can only shorten, so a true result means s has at least 91 characters and
            // substring(0, 90) below stays in range.
            isClick = text.trim().length() > 90;
            if (isClick) {
                if (isShowFull) {
                    tvContent.setText(s);
                    tvFull.setVisibility(View.GONE);
                } else {
                    tvContent.setText(s.substring(0, 90));
                    tvFull.setVisibility(View.VISIBLE);
                }
            } else {
                tvContent.setText(s);
               tvFull.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 状态切换
     */
    private void chageState(boolean isFull) {
        // Only reached when isClick is true, so text is long enough for the substring.
        if (isFull) {
            tvContent.setText(text);
            tvFull.setVisibility(View.GONE);
        } else {
            tvContent.setText(text.substring(0, 90));
            tvFull.setVisibility(View.VISIBLE);
        }

        isShowFull = isFull;
    }
}
