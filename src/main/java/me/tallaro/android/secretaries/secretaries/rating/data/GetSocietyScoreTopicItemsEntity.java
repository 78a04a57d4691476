/*
 * Data holder carrying a list of GetScoreEntity topics plus one separate GetScoreEntity in
 * scoreTopicItemDto; both fields stay null until their setters run, and nothing here links the
 * single entry to the list.
 */
package me.tallaro.android.secretaries.secretaries.rating.data;

import java.util.List;

public class GetSocietyScoreTopicItemsEntity {

    private List<GetScoreEntity> scoreTopicItems;
    private GetScoreEntity scoreTopicItemDto;

    public List<GetScoreEntity> getScoreTopicItems() {
        return scoreTopicItems;
    }

    public void setScoreTopicItems(List<GetScoreEntity> scoreTopicItems) {
        this.scoreTopicItems = scoreTopicItems;
    }

    public GetScoreEntity getScoreTopicItemDto() {
        return scoreTopicItemDto;
    }

    public void setScoreTopicItemDto(GetScoreEntity scoreTopicItemDto) {
        this.scoreTopicItemDto = scoreTopicItemDto;
    }
}
