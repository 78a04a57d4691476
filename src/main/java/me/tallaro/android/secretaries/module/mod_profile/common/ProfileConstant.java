/*
 * Bundle key and two codes, 0 person and 1 company, for the evaluated type.
 */
package me.tallaro.android.secretaries.module.mod_profile.common;

public interface ProfileConstant {
    interface ExtraKey {
        String BE_EVALUATED_TYPE = "be_evaluated_type";
    }
    interface BeEvaluatedType {
        // 0-个人，1-公司
        int PERSION = 0;
        int COMPANY = 1;
    }
}
