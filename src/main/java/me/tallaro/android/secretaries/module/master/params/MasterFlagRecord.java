/*
 * Holds a long id and a boolean flag, both set only in the constructor.
 */
package me.tallaro.android.secretaries.module.master.params;

public class MasterFlagRecord {
    private long id;
    private boolean flag;
    public MasterFlagRecord(long id, boolean flag){
        this.id = id;
        this.flag = flag;
    }
}
