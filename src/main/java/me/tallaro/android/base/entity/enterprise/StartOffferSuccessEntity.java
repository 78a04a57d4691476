package me.tallaro.android.base.entity.enterprise;

import java.util.List;

public class StartOffferSuccessEntity {
    private int type;
    private String phone;
    private String smsMessage;
    private long id;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPhone() {
        return phone;
    }

    public String getSmsMessage() {
        return smsMessage;
    }

    public long getId() {
        return id;
    }
}
