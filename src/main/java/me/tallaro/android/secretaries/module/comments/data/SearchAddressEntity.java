/*
 * A plain bean of six string fields, each with a getter and a setter. Nothing is validated or
 * converted, so any field that is never set stays null.
 */
package me.tallaro.android.secretaries.module.comments.data;

/**
 * One place ("poi") of the map search answer, named as the JSON carries it.
 */
public class SearchAddressEntity {
    private String name;
    /**
     * Kept as one raw string; this class does not split it or parse it.
     */
    private String location;
    private String pname;
    private String cityname;
    private String adname;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getAdname() {
        return adname;
    }

    public void setAdname(String adname) {
        this.adname = adname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
