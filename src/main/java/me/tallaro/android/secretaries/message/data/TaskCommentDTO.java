/*
 * Adds a result list of TaskCommentItemEntity to PageDTO; the list stays null until setResult
 * stores one.
 */
package me.tallaro.android.secretaries.message.data;

import java.util.List;

public class TaskCommentDTO extends PageDTO{

    private List<TaskCommentItemEntity> result;

    public List<TaskCommentItemEntity> getResult() {
        return result;
    }

    public void setResult(List<TaskCommentItemEntity> result) {
        this.result = result;
    }
}
