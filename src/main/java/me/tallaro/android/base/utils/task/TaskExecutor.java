package me.tallaro.android.base.utils.task;

public class TaskExecutor {
}
