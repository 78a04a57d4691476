/*
 * Groups string keys and integer request and result codes by feature in nested interfaces, whose
 * fields are implicitly public, static and final, whatever modifiers they spell out. Nothing here
 * holds state; callers refer to a value as, for example, Tppe.AddressType.REQUEST_CITY_AREA.
 */
package me.tallaro.android.secretaries.common;

/**
 * Type
 */
public class Tppe {
    public interface Group {
        public static final String REQUEST_LIST_FRIEND = "list_friend";
    }

    public interface Base {
        public static final String TYPE = "type";
        public static final String REQUEST_LIST = "list";
        public static final String REQUEST_LIST_DEPARTMENT = "list_department";
        /**
         * The only int code in Base; the other Base members are string keys.
         */
        public static final int REQUEST_UPDATE = 956;
    }

    public interface RegisterOperType {
        //国家地区列表
        final static int GET_COUNTRY_LIST = 801;
        final static int GET_COUNTRY_LIST_FAIL = 802;
        /**
         * Where a RESULT_ code has a REQUEST_ partner, the request is one higher, as here with 810
         * and 811, and in AddressType with 812 and 813, 816 and 817, 818 and 819, 820 and 821, and
         * 918 and 919.
         */
        final static int RESULT_GET_COUNTRY = 810;
        final static int REQUEST_COUNTRY_PAGE = 811;
    }

    public interface RegisterInfoType {
        final static String ZONE_INFO = "zone_info";
    }

    public interface AddressType {
        public static final String INDUSTRY = "industry";
        public static final String INDUSTRY_ENTITY = "industry_entity";
        public static final String CITY_INFO = "city_info";

        public static final String MEMBER_LIST = "member_list";
        public static final String MEMBER_INFO = "member_info";

        public static final String FRIEND_LIST = "friend_list";
        public static final String DEPARTMENT_LIST = "department_list";
        public static final String COUNT = "count";

        //切换城市
        final static int RESULT_GET_CITY = 812;
        final static int REQUEST_CITY_AREA = 813;

        //成员详情的请求码
        final static int REQUEST_MEMBER_AREA = 815;

        //群详情界面请求码
        final static int RESULT_GROUP_DETAIL = 816;
        final static int REQUEST_GROUP_DETAIL_AREA = 817;

        //群公告界面
        final static int RESULT_GROUP_NOTICE = 818;
        final static int REQUEST_GROUP_NOTICE_AREA = 819;
        //行业选择的请求码
        final static int RESULT_GET_INDUSTRY = 820;
        final static String GROUP_DETAIL = "group_detail";
        final static int REQUEST_INDUSTRY_AREA = 821;

        //选择的要显示的好友
        static final int REQUEST_FRIEND_AREA = 915;
        //选择部门界面成员请求码
        static final int REQUEST_DEPTMENT_MEMBER_AREA = 916;
        //选择部门
        static final int REQUEST_DEPTMENT_AREA = 917;
        static final int RESULT_DELETE_MEMBER = 918;
        static final int REQUEST_DELETE_AREA = 919;
    }

    public interface IdeasBoxType {
        public static final String COMPANY_IDEA_BOX = "companyIdeaBox";
        /**
         * 820 and 821 are also the values of AddressType's RESULT_GET_INDUSTRY and
         * REQUEST_INDUSTRY_AREA, so these numbers are unique only within one interface.
         */
        public static final int REQUEST_SELECT_FILE_AREA = 820;
        public static final int REQUEST_SELECT_SECRET_DISK_AREA = 821;
    }
}
