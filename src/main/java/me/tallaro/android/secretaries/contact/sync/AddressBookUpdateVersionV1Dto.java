package me.tallaro.android.secretaries.contact.sync;

import java.util.List;

import me.tallaro.android.secretaries.contact.friends.data.AddressBookEntity;

/**
 * The changes to the address book since the client's version: the new version and each changed
 * entry with its operation ("UPDATE" or "DELETE").
 */
public class AddressBookUpdateVersionV1Dto {

    private int versions;
    private List<DataBean> data;

    public int getVersions() {
        return versions;
    }

    public void setVersions(int versions) {
        this.versions = versions;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String operation;
        private AddressBookEntity dataJson;

        public String getOperation() {
            return operation;
        }

        public void setOperation(String operation) {
            this.operation = operation;
        }

        public AddressBookEntity getDataJson() {
            return dataJson;
        }

        public void setDataJson(AddressBookEntity dataJson) {
            this.dataJson = dataJson;
        }
    }
}
