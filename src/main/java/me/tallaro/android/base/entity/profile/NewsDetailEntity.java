/*
 * Read-only title and content strings; both are null until set from outside the class.
 */
package me.tallaro.android.base.entity.profile;

import java.util.List;

public class NewsDetailEntity {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
