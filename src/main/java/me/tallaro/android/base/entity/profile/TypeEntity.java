/*
 * Pairs a type code with a display title, exposed through getters only.
 */
package me.tallaro.android.base.entity.profile;

import java.util.List;

public class TypeEntity {
    private String type;
    private String title;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }
}
