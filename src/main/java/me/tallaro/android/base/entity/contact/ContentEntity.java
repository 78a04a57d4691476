/*
 * Read-only pair of a content string and a status string; status is text, so it is compared as a
 * String.
 */
package me.tallaro.android.base.entity.contact;

import java.util.List;

public class ContentEntity {
    private String content;
    private String status;

    public String getContent() {
        return content;
    }

    public String getStatus() {
        return status;
    }
}
