package me.tallaro.android.secretaries.secretaries.search;

/**
 * 搜索模块常量
 */
public class SearchConstants {

    /**
     * 认证状态
     */
    public interface CompanyAuthStatus {
        /**
         * 未上传
         */
        int UNAUTH = 0;
        /**
         * 已认证
         */
        int AUTHED = 1;
        /**
         * 认证失败
         */
        int AUTHFAIL = 2;
        /**
         * 认证中
         */
        int AUTHING = 3;
    }

    /**
     * 身份证认证状态
     */
    public interface IDCardStatus {
        /**
         * 未上传
         */
        int APPROVEABLE_NO = 0;
        /**
         * 认证中
         */
        int APPROVEABLE_ING = 1;
        /**
         * 认证完成
         */
        int APPROVEABLE_COMPLETE = 2;
        /**
         * 认证失败
         */
        int APPROVEABLE_FAIL = 3;

        /**
         * 可上传
         */
        int UPLOADEDABLE_YES = 2;
        /**
         * 不可上传
         */
        int UPLOADEDABLE_NO = 1;
    }
}
