/*
 * Groups constants into nested interfaces by use: text limits and tags, secretary kinds, circle
 * content types, intent extra keys and activity request codes. Implementing or naming an interface
 * gives access to its implicitly static final fields.
 */
package me.tallaro.android.secretaries.secretaries;

public class SecretariesConstant {

    public interface Constant {
        int SECRETARIES_TEXT_MAX_LENGTH = 90;
        String LABEL_TAG = "#@#";
        int RECORDER_SHORT_TIME = 1000;

    }

    public interface Secretaries {
        int FOREWARN = 1;
        int SECRETARIES_CIRCLE = 2;
    }

    public interface CircleType {
        /**
         * The values skip 1, so CIRCLE_TYPE_IMG is 2 rather than 1.
         */
        int CIRCLE_TYPE_TEXT = 0;
        int CIRCLE_TYPE_IMG = 2;
        int CIRCLE_TYPE_VIDEO = 3;
        int CIRCLE_TYPE_ENCLOSURE = 4;
        int CIRCLE_TYPE_SHARE = 5;
    }

    /**
     * Keys for Intent extras; the sender and the receiver must use the same constant to match.
     */
    public interface ExtraKey {
        String RATING_ENTITY = "rating_entity";
        String CIRCLE_RATING_ENTITY = "circle_rating_entity";
        String JOB_POSITION_ID = "job_position_id";
        String REQUEST_CODE = "request_code";
        String ADDRESS_DETAIL = "address_detail";
        String CAMERA_SELECTED_PHOTOS = "camera_selected_photos";
        String CAMERA_SELECTED_VIDEO = "camera_selected_video";
    }

    public interface RequestCode {
        /**
         * Each code is distinct, from 1101 to 1105, so results coming back from different launches
         * can be told apart.
         */
        int DEFAULT_RATING_ACTIVITY = 1101;
        int SELECT_CURRENT_POSITION_ACTIVITY = 1102;
        int WHAT_ACTIVITY = 1103;
        int MAIN_ACTIVITY = 1104;
        int ORIGINATE_ACTIVITY = 1105;
    }
}
