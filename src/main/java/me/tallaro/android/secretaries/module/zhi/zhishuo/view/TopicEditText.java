/*
 * Provides an edit text whose text may begin with a "#topic#" prefix drawn bold and coloured. It
 * keeps that prefix apart from the user's content and removes the whole prefix as soon as an edit
 * touches it. The view is its own TextWatcher and click listener, and it forwards every watcher
 * callback to an optional outer watcher. beforeTextChanged records where the edit hit the prefix
 * in the mCut fields, and afterTextChanged uses that record to delete what is left of the prefix,
 * so the two calls work as a pair for each edit.
 */
package me.tallaro.android.secretaries.module.zhi.zhishuo.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;

import me.tallaro.android.secretaries.R;

public class TopicEditText extends AppCompatEditText implements TextWatcher, View.OnClickListener {
    private static final String TAG = "TopicEditText";
    /**
     * Holds the topic wrapped in '#' on both sides. A null or empty value means there is no
     * prefix.
     */
    private String topicStr;
    // Prefix parts left after an edit that touched the prefix; cleared in afterTextChanged.
    private int mCutStart = -1;
    /**
     * These give the position in the edited text where the untouched tail of the prefix starts,
     * and the length of that tail.
     */
    private int mCutTailFrom;
    private int mCutTailLen;

    public TopicEditText(Context context) {
        this(context, null);
    }

    public TopicEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        addTextChangedListener(this);
        setOnClickListener(this);
    }

    public void setTopic(String topicStr) {
        // The content is read with the old prefix still in place, so the new prefix replaces the
        // old one. For example, with "#a#hi" and setTopic("b") the result is "#b#hi".
        String content = getContent();
        if (!TextUtils.isEmpty(topicStr)) {
            this.topicStr = "#".concat(topicStr).concat("#");
        }
        // An empty argument keeps the previous topic and draws it again. If there has never been a
        // topic, the text is left as it is.
        if (TextUtils.isEmpty(this.topicStr)) {
            return;
        }

        // The watcher is detached during setText. Otherwise the replacement, which starts at index
        // 0 inside the prefix, would be recorded as an edit and the prefix would be removed.
        this.removeTextChangedListener(this);
        SpannableString s = new SpannableString(this.topicStr.concat(content));
        s.setSpan(new StyleSpan(Typeface.BOLD), 0, this.topicStr.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);// 加粗

        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.fc_40a5fb)), 0,
                this.topicStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.setText(s);
        // Puts the caret at the end of the text.
        this.setSelection(this.getText().length());
        this.addTextChangedListener(this);
    }

    public String getContent() {
        String content;
        if (TextUtils.isEmpty(topicStr)) {
            content = super.getText().toString();
        } else {
            Editable s = super.getText();
            // Only the text after the first occurrence of the prefix counts as content. If the
            // prefix is gone, the whole text is returned.
            if (s.toString().contains(topicStr)) {
                content = s.subSequence(s.toString().indexOf(topicStr) + topicStr.length(), s.length())
                        .toString();
            } else {
                content = s.toString();
            }
        }
        return content;

    }

    public String getTopic() {
        return topicStr;
    }

    private TextWatcher mOutWatcher;

    public void setOutWatcher(TextWatcher watcher) {
        this.mOutWatcher = watcher;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!TextUtils.isEmpty(topicStr)) {
            // Any change starting inside the prefix drops it; the remaining prefix characters are
            // removed in afterTextChanged, once the edit has been applied.
            if (start < topicStr.length()) {
                mCutStart = start;
                mCutTailFrom = start + after;
                // Example: prefix "#ab#" (length 4) in "#ab#xy". Deleting index 2 gives start 2,
                // count 1, after 0, so the tail starts at 2 with length 1. max(0, …) covers an
                // edit that runs past the end of the prefix.
                mCutTailLen = Math.max(0, topicStr.length() - start - count);
            }
        }

        if (mOutWatcher != null)
            mOutWatcher.beforeTextChanged(s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mOutWatcher != null)
            mOutWatcher.onTextChanged(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mCutStart >= 0) {
            int cutStart = mCutStart;
            // The flag and topicStr are cleared before the deletes, because each delete fires this
            // watcher again and must not set off another removal.
            mCutStart = -1;
            topicStr = "";
            // The tail is deleted first, since deleting the head would shift its indexes. In the
            // example "#a#xy" becomes "#axy" and then "xy".
            s.delete(mCutTailFrom, mCutTailFrom + mCutTailLen);
            s.delete(0, cutStart);
        }
        if (mOutWatcher != null)
            mOutWatcher.afterTextChanged(s);
    }

    @Override
    public void onClick(View v) {
        // A click that leaves the caret inside a prefix still present in the text moves the caret
        // to just after the prefix.
        if (!TextUtils.isEmpty(getTopic())
                && !TextUtils.isEmpty(getText())
                && !TextUtils.isEmpty(getText().toString())
                && getText().toString().contains(getTopic())) {
            if (!TextUtils.isEmpty(getTopic())) {
                if (getSelectionEnd() < topicStr.length()) {
                    setSelection(topicStr.length());
                }
            }
        }
    }
}
