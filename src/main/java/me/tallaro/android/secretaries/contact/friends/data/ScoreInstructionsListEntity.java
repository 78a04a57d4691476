package me.tallaro.android.secretaries.contact.friends.data;

import java.util.List;

/**
 * One group of notes on how a score is made up: its name and lines.
 */
public class ScoreInstructionsListEntity {

    private String name;
    private List<String> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
