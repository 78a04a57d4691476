/*
 * Mutable holder for two int values, count and local, each with a plain getter and setter and
 * defaulting to 0.
 */
package me.tallaro.android.secretaries.work.struct.entity;

public class LetterInfo {
    private int count;
    private int local;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getLocal() {
        return local;
    }

    public void setLocal(int local) {
        this.local = local;
    }
}
