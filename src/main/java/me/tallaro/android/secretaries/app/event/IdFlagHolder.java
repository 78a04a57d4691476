/*
 * Holds an owner id and a boolean flag, both final and fixed by the constructor.
 */
package me.tallaro.android.secretaries.app.event;

public class IdFlagHolder {

    private final long ownerId;
    private final boolean flag;

    public IdFlagHolder(long ownerId, boolean isLarge) {
        this.ownerId = ownerId;
        this.flag = isLarge;
    }
}
