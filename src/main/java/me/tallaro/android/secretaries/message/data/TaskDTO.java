/*
 * Adds a result list of TaskItemEntity to PageDTO; the list is null until setResult stores a
 * reference.
 */
package me.tallaro.android.secretaries.message.data;

import java.util.List;

public class TaskDTO extends PageDTO{


    private List<TaskItemEntity> result;

    public List<TaskItemEntity> getResult() {
        return result;
    }

    public void setResult(List<TaskItemEntity> result) {
        this.result = result;
    }
}
