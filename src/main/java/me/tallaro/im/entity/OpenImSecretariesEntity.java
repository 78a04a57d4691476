package me.tallaro.im.entity;

/**
 * The IM account the server gives the logged-in user.
 */
public class OpenImSecretariesEntity {
    private String userid;
    private String password;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
