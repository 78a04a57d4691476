/*
 * Plain mutable bean holding a staff member's rank, job, short name, name, an int named
 * dataProgress and a first letter. It has a getter and a setter for each field and no validation.
 */
package me.tallaro.android.secretaries.work.struct.entity;

public class StaffInfoEntity {
    private int rank;
    private String job;
    private String shortName;
    /**
     * The field is capitalised as Name; getName, setName and the full constructor all use it, so a
     * rename must update all three.
     */
    private String Name;
    private int dataProgress;
    private String firstLetter;

    public StaffInfoEntity() {
    }

    /**
     * Arguments are stored as given, nulls included, in field declaration order; the no-argument
     * constructor leaves the ints at 0 and the strings null.
     */
    public StaffInfoEntity(int rank, String job, String shortName, String name, int dataProgress, String firstLetter) {
        this.rank = rank;
        this.job = job;
        this.shortName = shortName;
        Name = name;
        this.dataProgress = dataProgress;
        this.firstLetter = firstLetter;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public int getDataProgress() {
        return dataProgress;
    }

    public void setDataProgress(int dataProgress) {
        this.dataProgress = dataProgress;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

}
