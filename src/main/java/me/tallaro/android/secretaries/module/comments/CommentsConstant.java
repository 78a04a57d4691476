/*
 * Constant groups shared across the comments screens: request codes for activity results, intent
 * extra keys, the comment-list type ids, a custom error status and the voice-recording states.
 */
package me.tallaro.android.secretaries.module.comments;

public class CommentsConstant {

    public interface RequestCode {

        int SELECT_CURRENT_POSITION_ACTIVITY = 1102;
        int SELECT_INDUSTRY = 1103;
    }

    /**
     * ADDRESS_DETAIL carries the picked AddressEntity back from SelectCurrentPositionActivity as
     * its result extra.
     */
    public interface ExtraKey {
        String COMMENTS_TYPE = "comments_type";
        String COMMENTS_ID = "comments_id";
        String EXTRA_USER_ID = "extra_user_id";
        String EXTRA_RATING_TYPE = "extra_rating_type";
        String ADDRESS_DETAIL = "address_detail";
    }

    /**
     * Values run from 0 to 6 with no gaps, so each list type has its own id.
     */
    public interface CommentsType {
        int HOT = 0;//热门
        int COMPANY = 1;
        int LIFE = 2;
        int NEARBY = 3;
        int MY_COMMENTS = 4;//我的评论
        int MY_BY_COMMENTS = 5;//@我的评论
        int MY_FAVORITE = 6;//我的收藏
    }

    public interface ErrorCode {
        int STATUS_CUSTOMIZE_ERROR = 1001;
    }

    /**
     * DELETE_VOICE is 5, not 3, so code that reads these states should compare by name rather than
     * assume they run in sequence.
     */
    public interface VoiceState {
        int DEFAULT = 0;
        int RECORDING = 1;
        int RECORD_FINISH = 2;
        int DELETE_VOICE = 5;
    }

}
