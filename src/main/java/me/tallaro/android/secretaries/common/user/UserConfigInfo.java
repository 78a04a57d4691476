package me.tallaro.android.secretaries.common.user;

/**
 * The user's head images, kept as JSON in the user's features.
 */
public class UserConfigInfo {
    private String userImage;
    private String userImage2;
    private String userImage3;
    private String userImageSource;

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getUserImage2() {
        return userImage2;
    }

    public void setUserImage2(String userImage2) {
        this.userImage2 = userImage2;
    }

    public String getUserImage3() {
        return userImage3;
    }

    public void setUserImage3(String userImage3) {
        this.userImage3 = userImage3;
    }

    public String getUserImageSource() {
        return userImageSource;
    }

    public void setUserImageSource(String userImageSource) {
        this.userImageSource = userImageSource;
    }
}
