package me.tallaro.android.base.network.service;

/**
 * 员工预警相关接口
 */
public interface EmployeeWarnAPI {
}
