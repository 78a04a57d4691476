package me.tallaro.android.secretaries.contact.friends.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request for ScoreTopicItemService.getScoreTopicItems: the topics a user is marked on. Its instance fields become the call's
 * parameters under their own names.
 */
public class GetScoreTopicItemsRequest implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.operation.client.ScoreTopicItemService.getScoreTopicItems";
    public static final String VERSION = "v1";

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
