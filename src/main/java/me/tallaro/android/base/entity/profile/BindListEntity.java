/*
 * Read-only pair of a binding flag and a uid string, which default to false and null.
 */
package me.tallaro.android.base.entity.profile;

import java.util.List;

public class BindListEntity {
    private boolean binding;
    private String uid;

    public boolean isBinding() {
        return binding;
    }

    public String getUid() {
        return uid;
    }
}
