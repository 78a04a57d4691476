package me.tallaro.android.base.event;

/**
 * 工作经历已编辑
 */
public class CompileResumeWorkEvent {
}
