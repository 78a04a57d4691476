/*
 * Builds a spannable from the content in two passes: first mention spans placed from the list,
 * then topic spans found by scanning for pairs of "%" marks, which are rewritten to "#" in place.
 * Both passes attach a TypeSpan that colours the text and calls the listener with its type and
 * info on click. Setting LinkMovementMethod on the text view is what lets those spans receive
 * clicks.
 */
package me.tallaro.android.base.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * Text with clickable parts: each mention in the list (an "@name" at its start offset) and each
 * topic written between two "%" marks, shown as "#topic#". A click on a mention reports type 1 and
 * the mention; a click on a topic reports type 2 and a span info whose text is the "%topic%" part.
 */
public class MultyTypeTextUtil {

    public static final int TYPE_USER = 1;
    public static final int TYPE_TOPIC = 2;

    private static final int LINK_COLOR = 0xFF2CA0DA;

    public static SpannableStringBuilder formatText(String content, Context context, TextView textView,
                                                    List<MentionSpanInfo> mentions, OnTxtClickListener listener) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content == null ? "" : content);
        if (mentions != null) {
            // cursor is the end of the last placed mention, so a fallback search for a repeated
            // name moves forward instead of matching an earlier occurrence again.
            int cursor = 0;
            for (MentionSpanInfo info : mentions) {
                if (info == null || info.text == null || info.text.isEmpty()) {
                    continue;
                }
                // The offset is used when the mention stands there, else the next occurrence.
                int start = info.start;
                // Example: for "hi @Ann" with start 3 and text "@Ann", the offset is kept; with a
                // stale start of 0, the search from cursor finds index 3 instead.
                if (start < 0 || !builder.toString().startsWith(info.text, start)) {
                    start = builder.toString().indexOf(info.text, cursor);
                }
                if (start < 0) {
                    continue;
                }
                // The passed info objects are changed here: a missing goal id is filled from id,
                // and a missing goal type from type, or from name when type is null.
                if (info.goalId == 0) info.goalId = info.id;
                if (info.goalType == null) info.goalType = info.type != null ? info.type : info.name;
                builder.setSpan(new TypeSpan(TYPE_USER, info, listener), start, start + info.text.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                cursor = start + info.text.length();
            }
        }
        int open = builder.toString().indexOf('%');
        while (open >= 0) {
            int close = builder.toString().indexOf('%', open + 1);
            if (close < 0) {
                break;
            }
            MentionSpanInfo topic = new MentionSpanInfo();
            topic.start = open;
            // For "%news%" at index 5, close is 10, the length is 6 and the text keeps the "%"
            // marks; the click reports this text, not the "#" form that is shown.
            topic.length = close - open + 1;
            topic.text = builder.subSequence(open, close + 1).toString();
            // Each replacement swaps one character for one, so offsets found earlier stay valid
            // and the span covers both "#" marks.
            builder.replace(open, open + 1, "#");
            builder.replace(close, close + 1, "#");
            builder.setSpan(new TypeSpan(TYPE_TOPIC, topic, listener), open, close + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Scanning resumes after the closing mark, and an unpaired last "%" stays as it is.
            open = builder.toString().indexOf('%', close + 1);
        }
        if (textView != null) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return builder;
    }

    public static SpannableStringBuilder format(String content, Context context, TextView textView,
                                                List<MentionSpanInfo> mentions, OnTxtClickListener listener) {
        return formatText(content, context, textView, mentions, listener);
    }

    public static SpannableStringBuilder buildSpannable(String content, Context context, TextView textView,
                                                        List<MentionSpanInfo> mentions, OnTxtClickListener listener) {
        return formatText(content, context, textView, mentions, listener);
    }

    private static class TypeSpan extends ClickableSpan {
        private final int type;
        private final MentionSpanInfo info;
        private final OnTxtClickListener listener;

        TypeSpan(int type, MentionSpanInfo info, OnTxtClickListener listener) {
            this.type = type;
            this.info = info;
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            if (listener != null) {
                listener.onCLick(type, info);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Every link gets the same blue colour, without the default underline.
            ds.setColor(LINK_COLOR);
            ds.setUnderlineText(false);
        }
    }

    /** A mention ("@name" at start, length long) or a topic, with the user it points to. */
    public static class MentionSpanInfo {
        public int start;
        public int length;
        public long id;
        public String name;
        public String type;
        public String text;
        public long goalId;
        public String goalType;
    }

    public interface OnTxtClickListener {
        void onCLick(int type, MentionSpanInfo info);
    }
}
