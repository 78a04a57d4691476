package me.tallaro.android.base.event;

/**
 * 教育经历已编辑
 */
public class CompileResumeEduEvent {
}
