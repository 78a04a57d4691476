package me.tallaro.android.base.widget.wheel.model;

/**
 * One place of the address wheels: a province, a city or a district, with its id, its
 * administrative code and its name.
 */
public class AreaModel {

    private long id;
    private String code;
    private String name;

    public AreaModel() {
    }

    public AreaModel(long id, String code, String name) {
        this.id = id;
        this.code = code;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
