/*
 * Fills one reply line from a ReplayEntity. setData picks between two string resources, depending
 * on whether the reply names a different recipient. It then colours the sender's name, and the
 * recipient's name if it is there, with the base_title_bar colour through spans.
 */
package me.tallaro.android.base.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import me.tallaro.android.base.R;
import me.tallaro.android.base.entity.comments.ReplayEntity;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;

/**
 * One reply under a comment in a line: "A：content", or "A 回复 B：content" when it answers
 * someone else, with the names in the primary colour.
 */
public class CommentsReplyCompt extends AutoLinearLayout {

    private TextView tvContent;

    public CommentsReplyCompt(Context context) {
        this(context, null);
    }

    public CommentsReplyCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.item_comments_reply_base, this);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    public void setData(ReplayEntity reply) {
        if (reply == null) {
            return;
        }
        // Nulls become empty strings, so the formatting and the span lengths below never see null.
        String from = reply.getFromUserName() == null ? "" : reply.getFromUserName();
        String to = reply.getToUserName() == null ? "" : reply.getToUserName();
        String content = reply.getContent() == null ? "" : reply.getContent();
        // A reply with no recipient, or with the same name on both sides (from "Ann", to "Ann"),
        // uses the plain split form without the reply wording.
        boolean toOther = !TextUtils.isEmpty(to) && !TextUtils.equals(from, to);
        String text = toOther ? getResources().getString(R.string.base_comments_reply, from, to, content)
                : getResources().getString(R.string.base_comments_split, from, content);
        SpannableString span = new SpannableString(text);
        int color = ContextCompat.getColor(getContext(), R.color.base_title_bar);
        // Colours the first from.length() characters of the finished text. These are the sender's
        // name only when the chosen string resource begins with its first argument.
        span.setSpan(new ForegroundColorSpan(color), 0, from.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (toOther) {
            // The search starts after the sender's name. For sender "Bob" and recipient "Bo", it
            // therefore skips the "Bo" inside "Bob". If the name is not found, it stays
            // uncoloured.
            int start = text.indexOf(to, from.length());
            if (start >= 0) {
                span.setSpan(new ForegroundColorSpan(color), start, start + to.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        tvContent.setText(span);
    }
}
