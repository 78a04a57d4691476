/*
 * Holds integer codes for a company's authentication audit status, grouped in the nested
 * AuditStatus interface.
 */
package me.tallaro.android.secretaries.work.global;

public class GlobalConstant {
    public interface AuditStatus {
        /** 未认证 */
        int UN_AUTH = 0;
        /** 认证中 */
        int AUTHING = 3;
        /** 已认证 */
        int AUTHED = 1;
        /** 认证失败 */
        int AUTH_FAILED = 2;
    }

}
