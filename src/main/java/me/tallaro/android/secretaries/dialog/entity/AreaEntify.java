package me.tallaro.android.secretaries.dialog.entity;

/**
 * One province, city or area as the address picker shows it: its id, code and name (mZone).
 */
public class AreaEntify {

    private String id;
    private String code;
    private String mZone;

    public AreaEntify() {
    }

    public AreaEntify(String id, String code, String mZone) {
        this.id = id;
        this.code = code;
        this.mZone = mZone;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getmZone() {
        return mZone;
    }

    public void setmZone(String mZone) {
        this.mZone = mZone;
    }
}
