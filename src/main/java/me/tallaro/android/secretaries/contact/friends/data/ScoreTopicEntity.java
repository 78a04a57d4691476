/*
 * Holds one scoring topic: its id, title, option flags, its own select flag and its list of answer
 * items.
 */
package me.tallaro.android.secretaries.contact.friends.data;

import java.util.List;

/**
 * One marking topic: its answers, whether several may be picked and whether the user may write his own.
 */
public class ScoreTopicEntity {

    private long id;
    private String title;
    /**
     * Only stored flags: nothing here stops several items being selected when multiselectAble is
     * false, so the caller has to clear the others.
     */
    private boolean multiselectAble;
    private boolean definedValueAble;
    private boolean select;
    /**
     * The list is returned as is, so setting select on one of its items changes this topic's data
     * directly.
     */
    private List<ScoreTopicItemEntity> itemValues;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isMultiselectAble() {
        return multiselectAble;
    }

    public void setMultiselectAble(boolean multiselectAble) {
        this.multiselectAble = multiselectAble;
    }

    public boolean isDefinedValueAble() {
        return definedValueAble;
    }

    public void setDefinedValueAble(boolean definedValueAble) {
        this.definedValueAble = definedValueAble;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<ScoreTopicItemEntity> getItemValues() {
        return itemValues;
    }

    public void setItemValues(List<ScoreTopicItemEntity> itemValues) {
        this.itemValues = itemValues;
    }
}
