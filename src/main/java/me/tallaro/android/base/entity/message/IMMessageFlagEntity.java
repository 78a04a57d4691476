/*
 * Holds two read-only strings, n and name, with a getter for each.
 */
package me.tallaro.android.base.entity.message;

import java.util.List;

public class IMMessageFlagEntity {
    private String n;
    private String name;

    public String getN() {
        return n;
    }

    public String getName() {
        return name;
    }
}
