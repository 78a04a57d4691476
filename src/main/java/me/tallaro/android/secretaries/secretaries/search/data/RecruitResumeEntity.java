/*
 * A plain bean pairing a resume's id with its name; a new instance holds 0 and null, and the
 * getters return exactly what the setters stored.
 */
package me.tallaro.android.secretaries.secretaries.search.data;

/**
 * 当前用户可投递的一份简历：id 和名称。
 */
public class RecruitResumeEntity {
    private long id;
    private String name;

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
