/*
 * Describes a company entry with an id, name, a recommentType string and a hasOver flag; every
 * field is read-only through the getters.
 */
package me.tallaro.android.base.entity.letter;

import java.util.List;

public class PushCompanyEntity {
    private String recommentType;
    private long id;
    private String companyName;
    private boolean hasOver;

    public String getRecommentType() {
        return recommentType;
    }

    public long getId() {
        return id;
    }

    public String getCompanyName() {
        return companyName;
    }

    public boolean isHasOver() {
        return hasOver;
    }
}
