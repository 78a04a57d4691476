/*
 * Pairs a label with its text; the two-argument constructor fills both at once.
 */
package me.tallaro.android.secretaries.contact.friends.data;

/**
 * One labelled line of a friend's company information on his card.
 */
public class CompanyInfoItemEntity {

    private String title;
    private String content;

    public CompanyInfoItemEntity(String title, String content) {
        this.title = title;
        this.content = content;
    }

    /**
     * Declaring the two-argument constructor removes Java's implicit empty one, so this keeps new
     * CompanyInfoItemEntity() available, with both fields null until set.
     */
    public CompanyInfoItemEntity() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
