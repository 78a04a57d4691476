/*
 * Groups string and int constants for the contact screens, nested in interfaces so that each group
 * reads as a namespace, such as ContactConstant.ExtraKey.USER_ID. Because they are interface
 * fields, every value is implicitly public, static and final. The string groups hold either
 * enum-like values, such as types, statuses and folder kinds, or key names for intent extras and
 * request fields.
 */
package me.tallaro.android.secretaries.contact;

public class ContactConstant {

    /**
     * Values for a new-friend entry: Type says what kind of party applied, and Status says where
     * the application stands.
     */
    public interface NewFriendEntityEnum {
        interface Type {
            String COMPANY = "COMPANY";
            String PERSON = "PERSON";
            String CROWD = "CROWD";
        }

        interface Status {
            String APPLY = "APPLY";       //申请中(对方)
            String PASS = "PASS";         //已通过
            String REJECT = "REJECT";     //已拒绝
            /**
             * Marks an application that is handled by the other side rather than by the current
             * user.
             */
            String NOT_ME_DISPOSE = "NOT_ME_DISPOSE";     //该申请不由我方处理
        }
    }


    public interface GroupCategory {
        String DEFAULT_GROUP = "DEFAULT_GROUP";

        String ENTERPRISE_GROUP = "ENTERPRISE_GROUP";

        String NO_DEFAULT_GROUP = "NO_DEFAULT_GROUP";
    }

    /**
     * Mixes YES/NO flag values, small integer levels, folder kinds, mark names, permission keys
     * and the key names used to read ids.
     */
    public interface SecretGroup {

        String YES = "YES";
        String NO = "NO";

        int ONE = 1;
        int TWO = 2;
        int THREE = 3;
        int FOUR = 4;

        String EDIT = "EDIT";//普通文件夹（可编辑）
        String DEFAULT = "DEFAULT";//系统默认文件夹
        String CUSTOM = "CUSTOM";//抄送给我

        String TOP = "TOP";//标记置顶
        String NODISTURB = "NoDisturb";//标记免打扰

        String ISONLYOWNERMANAGE = "isOnlyOwnerManage";//群主是否用管理员权限
        String ISONLYOWNERCREATEALBUS = "isOnlyOwnerCreateAlbums";//是否仅仅群主允许创建相册
        String ISMASTER = "IsMaster";//是否群主

        String CROWDID = "crowdId";//用于取值crowdId
        String ALBUMID = "albumId";//用于取值albumId
        String DIDCUSSIONID = "discussionId";//用于取值discussionId
    }

    /**
     * Intent extra keys. USER_ID is read with getLongExtra and a default of 0 by
     * CompanyEvaluationActivity and DeepenUnderstandActivity.
     */
    public interface ExtraKey {
        String ADDRESS_BOOK_ID = "address_book_id";
        String ACTION_START_TO_MERCHANT_DETAIL = "action_start_to_merchant_detail";    //用于启动商户详情页的acitivy 标识
        String GROUP_LIST = "extra_group_list";
        String UPDATE_STAFF = "update_staff";        // 编辑某个员工
        String DEPARTMENT_LIST = "department_list";    // 部门列表
        String DEPARTMENT_NAME = "department_name";    // 部门名称
        String DEPARTMENT_MEMBER_LIST = "department_member_list";
        String DEPARTMENT_ID = "department_id";//部门Id
        String USER_ID = "user_id";

        String FRIENDS_NAME = "friends_name"; //好友名称
        String APPRAUSE_SCORE = "appraise_score";

        String FRIENDS_CARD_NAME = "friends_card_name";
        String FRIENDS_CARD_PHONE = "friends_card_phone";
        String FRIENDS_CARD_USER_ID = "friends_card_user_id";
        String EVALUATION_STATE = "evaluation_title";
        String IS_GET_PHONE_CONTACTS_FRIENDS = "is_get_phone_contacts_friends";
    }

    /**
     * Numbered 0 to 2 in order: started, in progress, ended.
     */
    public interface RecordingState{
        int RECORDING_START = 0;
        int RECORDING = 1;
        int RECORDING_END = 2;
    }

    /**
     * Indices 0 to 2 choosing which appraisal group a screen shows: friends, social or company.
     */
    public interface AppraiseTitle{
        int APPRAISE_FRIENDS = 0;
        int APPRAISE_SOCIAL = 1;
        int APPRAISE_COMPANY = 2;
    }

    /**
     * Field names for one appraisal score entry: a dimension id, a list of selected item ids and a
     * list of free-text items.
     */
    public interface AppraiseScore {
        String DIMENSION_ID = "dimensionId";
        String ITEM_ID_LIST = "itemIdList";
        String CUSTOM_ITEM_STR_LIST = "customItemStrList";
    }

    public interface GetScoreTopicItems{
        String ENTERPRISE = "scoreType_enterprise";
        String PERSONAL = "scoreType_personal";
        String SOCIOLOGY = "scoreType_sociology";
    }

    /**
     * Numbered 0 to 2: already friends, not friends, and a request sent.
     */
    public interface FriendsCardState {
        int FRIEDNS = 0;
        int FRIEDNS_NOT = 1;
        int FRIEDNS_SEND = 2;
    }

}
