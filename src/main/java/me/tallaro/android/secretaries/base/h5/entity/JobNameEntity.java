package me.tallaro.android.secretaries.base.h5.entity;

/**
 * The job chosen in the job search, sent back to the web page.
 */
public class JobNameEntity {

    private long id;
    private String name;

    public JobNameEntity() {
    }

    public JobNameEntity(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
