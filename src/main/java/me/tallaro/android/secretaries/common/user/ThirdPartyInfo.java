package me.tallaro.android.secretaries.common.user;

/**
 * The user's third-party account profile, kept as JSON in the user's features.
 */
public class ThirdPartyInfo {
    private String nickname;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
