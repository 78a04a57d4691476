/*
 * Holds the Profile module's constants: an extra key naming the evaluated party's type, and that
 * type's codes.
 */
package me.tallaro.android.secretaries.module.profile.common;

/**
 * @描述: Profile模块常量
 */
public interface ProfileConstant {

    interface ExtraKey {
        //被评价类型
        String BE_EVALUATED_TYPE = "be_evaluated_type";
    }

    interface BeEvaluatedType {
        int PERSION = 0;//被评价人为个人
        int COMPANY = 1;//被评价人为企业
    }
}
