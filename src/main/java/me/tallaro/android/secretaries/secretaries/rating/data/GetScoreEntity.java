/*
 * Plain mutable data holder for one scoring topic: an id and title, a tolscore count, flags and
 * settings for a defined value and for multiselect, a color string, and the list of
 * GetScoreItemEntity options under it. DefaultRatingCompt.setData reads only the title and
 * itemValues from it to fill a titled grid.
 */
package me.tallaro.android.secretaries.secretaries.rating.data;

import java.util.List;

public class GetScoreEntity {

    private long id;
    private String title;
    /**
     * Held as a long and defaulting to 0 until setTolscore is called; nothing here derives it from
     * itemValues.
     */
    private long tolscore;
    private boolean definedValueAble;
    private String definedTitle;
    private int definedWeights;
    private boolean multiselectAble;
    private String color;
    /**
     * Stays null until setItemValues is called; DefaultRatingCompt hands this list straight to its
     * adapter's addAll.
     */
    private List<GetScoreItemEntity> itemValues;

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

    public long getTolscore() {
        return tolscore;
    }

    public void setTolscore(long tolscore) {
        this.tolscore = tolscore;
    }

    public boolean isDefinedValueAble() {
        return definedValueAble;
    }

    public void setDefinedValueAble(boolean definedValueAble) {
        this.definedValueAble = definedValueAble;
    }

    public String getDefinedTitle() {
        return definedTitle;
    }

    public void setDefinedTitle(String definedTitle) {
        this.definedTitle = definedTitle;
    }

    public int getDefinedWeights() {
        return definedWeights;
    }

    public void setDefinedWeights(int definedWeights) {
        this.definedWeights = definedWeights;
    }

    public boolean isMultiselectAble() {
        return multiselectAble;
    }

    public void setMultiselectAble(boolean multiselectAble) {
        this.multiselectAble = multiselectAble;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public List<GetScoreItemEntity> getItemValues() {
        return itemValues;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * show through getItemValues.
     */
    public void setItemValues(List<GetScoreItemEntity> itemValues) {
        this.itemValues = itemValues;
    }

}
