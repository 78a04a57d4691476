/*
 * Shared constants: storage folder paths under external storage, preference key names, and a few
 * default time strings. They are grouped into nested interfaces by topic.
 */
package me.tallaro.android.secretaries.base;

import android.os.Environment;

import java.io.File;

public interface Constants {

    /**
     * Each path is built once, when the interface is first initialised, by joining the external
     * storage directory with folder names.
     */
    interface Path {
        /**
         * The app's own folder directly under external storage.
         */
        String FILE_PATH   = Environment.getExternalStorageDirectory() + File.separator + "secretaries";
        /**
         * The WEIXIN and QQ paths share the same tencent parent folder and differ only in the last
         * segment.
         */
        String WEIXIN_PATH = Environment.getExternalStorageDirectory() + File.separator + "tencent" + File.separator + "MicroMsg";
        String QQ_PATH     = Environment.getExternalStorageDirectory() + File.separator + "tencent" + File.separator + "QQfile_recv";
    }

    //引导页
    String IS_FIRST = "is_first";
    /**
     * Delay used by the launch screen, per the comment beside it.
     */
    int    SPALASH_TIME_OUT      = 3000;//启动页过度时间
    //城市列表数据的key值
    String CITY_INFO_URL_KEY     = "city_info_url_key";
    //城市列表地址
    String CITY_INFO_URL_CONTENT = "city_info_url_content";

    /**
     * Key names for version markers and the last user id; the stored values are kept wherever
     * these keys are used.
     */
    interface UpdateVersion {
        String ADDRESS_BOOK_VERSION = "address_book_version";
        /**
         * Kept alongside the version keys so stored versions can be tied to a user id.
         */
        String LAST_USER_ID = "last_user_id";

        String STRUCT_MEMBER_VERSION     = "struct_member_version";
        String STRUCT_DEPARTMENT_VERSION = "struct_department_version";
        String CONTACT_DEPARTMENT_VERSION= "contact_department_version";
    }
    /**
     * Keys for global settings. The last two entries are default time values, not keys.
     */
    interface GlobalSettingInfoKey {
        String SCORE                     = "company_score";
        String AUDIT_STATUS              = "audit_status";
        String QUALIFICATION_RANK        = "qualification_rank";
        String PROPORTION                = "proportion";
        /**
         * The name is spelled PROPARTION, but its value reads proportion_total.
         */
        String PROPARTION_TOTAL          = "proportion_total";
        String ACTIVE_NUMBER             = "active_number";
        String UN_ACTIVE_NUMBER          = "un_active_number";
        /**
         * UN_ACTIVE_NUMBER and Not_ACTIVE_NUMBER are separate keys with different values.
         */
        String Not_ACTIVE_NUMBER         = "not_active_number";
        String TOTAL_NUMBER              = "total_number";
        /**
         * START_TIME and END_TIME here hold the same strings as the PrivacyInfoKey constants of
         * the same names.
         */
        String START_TIME                = "startTime";
        String END_TIME                  = "endTime";
        String IS_SHOW_REALNAME          = "is_show_realname";
        String INVITE_STAFF_JOIN_STATE   = "invite_staff_join_state";
        /**
         * 上班开始时间默认
         */
        String WORK_START_TIME           = "9:00";
        /**
         * 上班结束时间默认
         */
        String WORK_END_TIME             = "18:00";
    }

    /**
     * Privacy and notification switch keys, plus default do-not-disturb times. The defaults run
     * from 22:00 to 8:00, past midnight, so the end comes earlier in the day than the start.
     */
    interface PrivacyInfoKey {
        /**
         * 手机共享
         */
        String MOBILE_SHARE              = "mobileShare";
        /**
         * 联系人匹配
         */
        String CONTACTS_MATCHING         = "contactsMatching";
        /**
         * 信息信誉评级
         */
        String COMPANY_EVALUATION        = "companyEvaluation";
        /**
         * 社交圈好友评价
         */
        String FRINEDS_EVALUATION        = "friendsEvaluation";
        /**
         * 社交圈好友评价
         */
        String SOCIETY_EVALUATION        = "societyEvaluation";
        /**
         * 新消息提醒全部开关
         */
        String NEW_MESSAGE_INFORM_ALL    = "messageInformAll";
        /**
         * 新消息提醒免打扰全部开关
         */
        String NEW_MESSAGE_INFORM_DISTURB= "messageInformDisturb";
        /**
         * 新消息提醒免打扰开始时间
         */
        String START_TIME                = "startTime";
        /**
         * 新消息提醒免打扰结束时间
         */
        String END_TIME                  = "endTime";
        /**
         * 通知显示消息详情
         */
        String INFORM_SHOW_MESSAGE       = "informShowMessage";

        /**
         * 免打扰开始时间默认
         */
        String DISTURB_START_TIME        = "22:00";
        /**
         * 免打扰结束时间默认
         */
        String DISTURB_END_TIME          = "8:00";
    }

    /**
     * 智能考勤设置
     */
    interface ClockGlobalInfoKey{
        /**
         * Its only key, for the smart clock-in switch.
         */
        String SMART_CLOCK = "smart_clock";
    }
}
