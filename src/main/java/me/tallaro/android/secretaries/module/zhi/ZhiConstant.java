/*
 * Groups the module's shared constants as nested interfaces: name kinds, intent extra keys,
 * activity and column type codes, and follow relations.
 */
package me.tallaro.android.secretaries.module.zhi;

public class ZhiConstant {

    /**
     * 实名类型
     */
    public interface RealNameType {
        int REAL_NAME = 1;//真实姓名
        int NICK_NAME = 2;//昵称
        int COMPANY_NAME = 3;//企业名称
    }

    public interface ZhishuoKey {
        /**
         * Each key's value is its own name in lower case, so the keys stay unique as long as the
         * names do.
         */
        String EXTRA_ZHISHUO_TOPIC_TYPE = "extra_zhishuo_topic_type";
        String EXTRA_ZHISHUO_TOPIC_TYPE_ZHISHUO = "extra_zhishuo_topic_type_zhishuo";
        String EXTRA_ZHISHUO_TOPIC_TYPE_ZHIDE = "extra_zhishuo_topic_type_zhide";
        String EXTRA_TOPIC_NAME = "extra_topic_name";
        String EXTRA_ZHISHUO_TOPIC_BEAN = "extra_zhishuo_topic_bean";
        String EXTRA_HOT_TOPIC_TOP_5 = "extra_hot_topic_top_5";
        String EXTRA_SHOW_SEARCH = "extra_show_search";
        String EXTRA_IS_RETURN_TOPIC = "extra_is_return_topic";
        String EXTRA_ZHISHUO_ID = "extra_zhishuo_id";
    }

    public interface ZhiquDataType {

        int UNKNOWN = -1;
        int ONLINE = 0; //线上活动
        int OFFLINE = 1; //线下活动
    }

    public interface ZhiQuActivityType {

        String ONLINE = "ONLINE"; //活动中
        String UNLINE = "UNLINE"; //历史活动
    }

    /**
     * 知设栏目类型
     */
    public interface ZhideDataType {
        /**
         * No column type uses the value 2, and -1 marks an unrecognised type.
         */
        int UNKNOWN = -1;
        int AD_DATA = 0;
        int NEWS = 1;
        int MASTER_NEWS = 3;
        int MASTER_LIST = 4;
        int INTEREST_INFO = 5;
        int INTEREST_TOPIC = 6;
        int RECOMMEND_TOPIC = 7;
    }

    /**
     *  关注类型
     */
    public interface AttentionType {
        /**
         * These are the same codes that SearchUserCompt.setData tests as bare numbers. 0 and 3
         * show the follow label unselected, while 1 (mutual) and 2 (already followed) show it
         * selected.
         */
        int ATTENTION_NOT = 0;
        int ATTENTION_TOGETHER = 1;
        int ATTENTION_HIM = 2;
        int ATTENTION_SELF = 3;
    }

}
