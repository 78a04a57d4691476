package me.tallaro.android.secretaries.contact.sync;

import java.util.List;

/**
 * The whole address book, sent when the client has no version yet: the new version and every
 * friend group with its friends.
 */
public class AddressBookUpdateVersionV0Dto {

    private int versions;
    private List<AddressBookGroupV0Dto> data;

    public int getVersions() {
        return versions;
    }

    public void setVersions(int versions) {
        this.versions = versions;
    }

    public List<AddressBookGroupV0Dto> getData() {
        return data;
    }

    public void setData(List<AddressBookGroupV0Dto> data) {
        this.data = data;
    }
}
