package me.tallaro.android.secretaries.common.task;

/**
 * 任务优先级枚举
 * */
public enum Priority {
    /**
     * 最高优先级
     */
    UI_TOP,
    /**
     * 默认优先级
     */
    UI_NORMAL,
    /**
     *  最低优先级
     */
    UI_LOW,
    /**
     * 默认
     */
    DEFAULT,
    /**
     *  后台运行最高优先级
     */
    BG_TOP,
    /**
     * 后台运行默认优先级
     */
    BG_NORMAL,
    /**
     *  后台运行最低优先级
     */
    BG_LOW
}
