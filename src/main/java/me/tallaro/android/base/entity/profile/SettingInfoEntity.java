/*
 * Read-only settings snapshot: four boolean switches named friendsAutentication, contactsMatching,
 * messageInform and resumeOpen, plus an about text and an app version string. The booleans default
 * to false when never set.
 */
package me.tallaro.android.base.entity.profile;

import java.util.List;

public class SettingInfoEntity {
    private boolean friendsAutentication;
    private boolean contactsMatching;
    private boolean messageInform;
    private boolean resumeOpen;
    private String about;
    private String appVersion;

    public boolean isFriendsAutentication() {
        return friendsAutentication;
    }

    public boolean isContactsMatching() {
        return contactsMatching;
    }

    public boolean isMessageInform() {
        return messageInform;
    }

    public boolean isResumeOpen() {
        return resumeOpen;
    }

    public String getAbout() {
        return about;
    }

    public String getAppVersion() {
        return appVersion;
    }
}
