package me.tallaro.android.base.entity.profile;

import java.util.List;

public class InviteRefferEntity {
    private String shareCenter;
    private String smsTemplate;

    public String getShareCenter() {
        return shareCenter;
    }

    public String getSmsTemplate() {
        return smsTemplate;
    }
}
