package me.tallaro.android.base.utils;

import static org.junit.Assert.assertEquals;

import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A post's text: its mention and its topic are shown and clicked as the post list expects. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MultyTypeTextUtilTest {

    @Test
    public void mentionAndTopicAreClickable() {
        List<MultyTypeTextUtil.MentionSpanInfo> mentions = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        // As the post list prepares it: the <goal> tag becomes "@name", the topic marks become "%".
        formatForward(text, "你好<goal>7,user@小明</goal>来看{@#@读书@#@}", mentions);
        final int[] type = new int[1];
        final MultyTypeTextUtil.MentionSpanInfo[] clicked = new MultyTypeTextUtil.MentionSpanInfo[1];
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        SpannableStringBuilder shown = MultyTypeTextUtil.formatText(
                text.toString().replace("{@#@", "%").replace("@#@}", "%"),
                view.getContext(), view, mentions, new MultyTypeTextUtil.OnTxtClickListener() {
                    @Override
                    public void onCLick(int t, MultyTypeTextUtil.MentionSpanInfo info) {
                        type[0] = t;
                        clicked[0] = info;
                    }
                });

        assertEquals("你好@小明来看#读书#", shown.toString());
        ClickableSpan[] spans = shown.getSpans(0, shown.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        spans[0].onClick(view);
        assertEquals(MultyTypeTextUtil.TYPE_USER, type[0]);
        assertEquals(7L, clicked[0].goalId);
        assertEquals("user", clicked[0].goalType);
        spans[1].onClick(view);
        assertEquals(MultyTypeTextUtil.TYPE_TOPIC, type[0]);
        assertEquals("%读书%", clicked[0].text);
    }

    /** The caller's own step (CircleSquareCompt.formatForwardText), with one tag. */
    private static void formatForward(StringBuilder out, String content, List<MultyTypeTextUtil.MentionSpanInfo> list) {
        int start = content.indexOf("<goal>");
        int end = content.indexOf("</goal>");
        String[] parts = content.substring(start + 6, end).split(",");
        String[] typeName = parts[1].split("@");
        MultyTypeTextUtil.MentionSpanInfo info = new MultyTypeTextUtil.MentionSpanInfo();
        info.start = start;
        info.id = Long.parseLong(parts[0]);
        info.type = typeName[0];
        info.text = "@" + typeName[1];
        info.length = info.text.length();
        list.add(info);
        out.append(content.substring(0, start)).append(info.text).append(content.substring(end + 7));
    }
}
