/*
 * Parameter object for one page of a task's comments, marked as an MTOP data object with API_NAME
 * and VERSION constants.
 */
package me.tallaro.android.secretaries.message.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 任务评论列表请求
 */
public class GetTaskCommentListRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.task.service.TaskCommentService.listComment";
    public static final String VERSION = "v1";

    private long taskId;
    private int pageSize;
    /**
     * The page field here is pageNo, where the message and task list requests use pageNum, and the
     * getter and setter names follow it; keep the spellings apart when copying code between them.
     */
    private int pageNo;

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
}
