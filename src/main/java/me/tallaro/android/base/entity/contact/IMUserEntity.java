package me.tallaro.android.base.entity.contact;

import java.util.List;

public class IMUserEntity {
    private String imUserId;
    private long id;
    private String logo;
    private String phone;
    private String realName;
    private String nickName;

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
