/*
 * Pairs a long id with a boolean flag. Both are set in the constructor and read back through
 * getters, with no setters.
 */
package me.tallaro.android.secretaries.module.master.params;

public class MasterIdFlag {
    private long id;
    private boolean flag;
    public  MasterIdFlag(long id, boolean flag){
        this.id = id;
        this.flag = flag;
    }

    public long getId() {
        return id;
    }

    public boolean getFlag() {
        return flag;
    }
}
