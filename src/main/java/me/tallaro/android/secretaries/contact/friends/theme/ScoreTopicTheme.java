package me.tallaro.android.secretaries.contact.friends.theme;

import me.tallaro.android.secretaries.R;

/**
 * The colours of marking tags: tags take the backgrounds and text colours in turn by their
 * position; a picked tag takes the filled background of its colour.
 */
public class ScoreTopicTheme {

    private static final int[] BACKGROUNDS = {R.drawable.bg_score_topic_1_contact,
            R.drawable.bg_score_topic_2_contact, R.drawable.bg_score_topic_3_contact,
            R.drawable.bg_score_topic_4_contact};
    private static final int[] SELECT_BACKGROUNDS = {R.drawable.bg_score_topic_select_1_contact,
            R.drawable.bg_score_topic_select_2_contact, R.drawable.bg_score_topic_select_3_contact,
            R.drawable.bg_score_topic_select_4_contact};
    private static final int[] COLORS = {R.color.score_topic_1_contact, R.color.score_topic_2_contact,
            R.color.score_topic_3_contact, R.color.score_topic_4_contact};

    public static int[] getBackgrounds() {
        return BACKGROUNDS;
    }

    public static int[] getSelectBackgrounds() {
        return SELECT_BACKGROUNDS;
    }

    public static int[] getColors() {
        return COLORS;
    }

    /** The filled background for the tag at this position. */
    public static int getBackgroundResource(int position) {
        return SELECT_BACKGROUNDS[position % SELECT_BACKGROUNDS.length];
    }
}
