package me.tallaro.android.secretaries.common.user;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import android.text.TextUtils;

/**
 * The logged-in user as the login answer carries it.
 */
public class UserEntity {
    private long id;
    private String userName;
    private String nickName;
    private String phone;
    private int sex;
    private FeaturesBean features;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public FeaturesBean getFeatures() {
        return features;
    }

    public void setFeatures(FeaturesBean features) {
        this.features = features;
    }

    /**
     * Extra user data; the company list, head images and third-party profile are JSON texts.
     */
    public static class FeaturesBean {
        private String companys;
        private String userConfig;
        private String thirdPartyInfo;
        private String registeredEnterpriseName;

        public String getCompanys() {
            return companys;
        }

        public void setCompanys(String companys) {
            this.companys = companys;
        }

        public String getUserConfig() {
            return userConfig;
        }

        public void setUserConfig(String userConfig) {
            this.userConfig = userConfig;
        }

        public String getThirdPartyInfo() {
            return thirdPartyInfo;
        }

        public void setThirdPartyInfo(String thirdPartyInfo) {
            this.thirdPartyInfo = thirdPartyInfo;
        }

        public String getRegisteredEnterpriseName() {
            return registeredEnterpriseName;
        }

        public void setRegisteredEnterpriseName(String registeredEnterpriseName) {
            this.registeredEnterpriseName = registeredEnterpriseName;
        }

        @JSONField(serialize = false)
        public UserConfigInfo getConfig() {
            return TextUtils.isEmpty(userConfig) ? null : JSON.parseObject(userConfig, UserConfigInfo.class);
        }

        @JSONField(serialize = false)
        public ThirdPartyInfo getInfo() {
            return TextUtils.isEmpty(thirdPartyInfo) ? null : JSON.parseObject(thirdPartyInfo, ThirdPartyInfo.class);
        }
    }
}
