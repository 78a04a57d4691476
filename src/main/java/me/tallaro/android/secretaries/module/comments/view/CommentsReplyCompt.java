/*
 * Shows one reply as a single styled line: the sender's name, optionally the receiver's name, then
 * the text, with the names in the primary color. setData chooses between a plain format and a
 * reply-to format.
 */
package me.tallaro.android.secretaries.module.comments.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import me.tallaro.android.base.entity.comments.RatingReplysBean;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

public class CommentsReplyCompt extends AutoLinearLayout {
    private TextView tvContent;

    public CommentsReplyCompt(Context context) {
        this(context, null);
    }

    public CommentsReplyCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.item_comments_reply, this);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    /**
     * Null data leaves the previous text. Missing names are written back into the bean as empty
     * strings, so the length calls below never see null.
     */
    public void setData(RatingReplysBean data) {
        if (data == null)
            return;
        if (TextUtils.isEmpty(data.getToUserName())) {
            data.setToUserName("");
        }
        if (TextUtils.isEmpty(data.getFromUserName())) {
            data.setFromUserName("");
        }
        // When the receiver is empty or is the same name as the sender, only the sender is named;
        // the span assumes comments_split begins with the sender's name.
        if (TextUtils.equals(data.getFromUserName(), data.getToUserName()) || TextUtils.isEmpty(data.getToUserName())) {
            String str = getResources().getString(R.string.comments_split, data.getFromUserName(), data.getContent());
            SpannableString spanableInfo = new SpannableString(str);
            spanableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 0, data.getFromUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContent.setText(spanableInfo);
            return;
        }
        String str = getResources().getString(R.string.comments_reply, data.getFromUserName(), data.getToUserName(), data.getContent());
        SpannableString spanableInfo = new SpannableString(str);
        int firstLen = data.getFromUserName().length();
        int lastLen = data.getToUserName().length();
        spanableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 0, firstLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // These spans assume comments_reply puts the sender first and the receiver two characters
        // after it. For sender Ann (3) and receiver Bo (2), the colored ranges are 0 to 3 and 5 to
        // 7.
        spanableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), firstLen + 2, firstLen + 2 + lastLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(spanableInfo);
    }
}
