/*
 * Parameter object asking for the members who have not confirmed the task with taskId; like
 * GetTaskConfirmedRequest, it carries only the id and no paging.
 */
package me.tallaro.android.secretaries.message.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 未确认任务人员请求
 */
public class GetTaskUnconfirmRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.task.service.TaskService.listUnconfirm";
    public static final String VERSION = "v1";

    private long taskId;

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }
}
