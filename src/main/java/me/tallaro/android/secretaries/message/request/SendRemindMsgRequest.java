/*
 * Parameter object asking to remind the members of the task with taskId; it carries only the id,
 * which stays 0 unless set.
 */
package me.tallaro.android.secretaries.message.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 提醒未确认人员请求
 */
public class SendRemindMsgRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.task.service.TaskService.sendRemindMsg";
    public static final String VERSION = "v1";

    private long taskId;

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }
}
