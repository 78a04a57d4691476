/*
 * Holds identity display data: nickname, real name, icon, company name and company logo.
 */
package me.tallaro.android.base.entity.zhi.zhiqu;

import java.util.List;

public class IdentityEntity {
    private String nickName;
    private String companyName;
    private String realName;
    private String icon;
    private String companyLogo;

    public String getNickName() {
        return nickName;
    }

    public String getCompanyName() {
        return companyName;
    }

    /**
     * The only setter, so the company name can be replaced in place while the other fields stay
     * fixed.
     */
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getRealName() {
        return realName;
    }

    public String getIcon() {
        return icon;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }
}
