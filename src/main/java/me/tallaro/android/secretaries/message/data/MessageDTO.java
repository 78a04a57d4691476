/*
 * Adds a result list of MessageItemEntity to PageDTO; the list stays null until setResult stores
 * one.
 */
package me.tallaro.android.secretaries.message.data;

import java.util.List;

public class MessageDTO extends PageDTO{

    private List<MessageItemEntity> result;

    public List<MessageItemEntity> getResult() {
        return result;
    }

    public void setResult(List<MessageItemEntity> result) {
        this.result = result;
    }
}
