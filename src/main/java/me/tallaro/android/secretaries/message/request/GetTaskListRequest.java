/*
 * Parameter object for one page of the user's tasks, marked as an MTOP data object with API_NAME
 * and VERSION constants.
 */
package me.tallaro.android.secretaries.message.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 我的任务列表请求
 */
public class GetTaskListRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.task.service.TaskService.listMyTask";
    public static final String VERSION = "v1";

    /**
     * taskType is a plain int whose values are not defined here; it, pageNum and pageSize each
     * stay 0 unless set.
     */
    private int taskType;
    private int pageNum;
    private int pageSize;

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
