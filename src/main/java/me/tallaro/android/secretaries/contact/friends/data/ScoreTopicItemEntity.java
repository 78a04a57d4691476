package me.tallaro.android.secretaries.contact.friends.data;

/**
 * One answer of a marking topic; select is whether the user picked it.
 */
public class ScoreTopicItemEntity {

    private Long id;
    private String title;
    private boolean select;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
