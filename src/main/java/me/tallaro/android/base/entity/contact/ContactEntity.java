/*
 * Nests an address book three levels deep: ContactEntity holds a list of DataBean, each DataBean
 * holds a list of AddressBookListBean, and each of those is one contact. A caller walks getData,
 * then getAddressBookList, to reach the contacts; either list stays null if never filled, so both
 * levels need a null check. Every field is read-only here.
 */
package me.tallaro.android.base.entity.contact;

import java.util.List;

public class ContactEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Static nested, so a DataBean can be created without a ContactEntity instance.
     */
    public static class DataBean {
        private List<AddressBookListBean> addressBookList;

        public List<AddressBookListBean> getAddressBookList() {
            return addressBookList;
        }

        /**
         * One contact entry with a user id, phone, IM id, name, nick, remark, company and job
         * names, an icon, a firstLetter and the approveAble flag, all as filled.
         */
        public static class AddressBookListBean {
            private String firstLetter;
            private String linkmanIcon;
            private String jobName;
            private String companyName;
            private long linkmanUserId;
            private String linkmanUserPhone;
            private String nick;
            private String name;
            private boolean approveAble;
            private String linkmanUserImId;
            private String remark;

            public String getFirstLetter() {
                return firstLetter;
            }

            public String getLinkmanIcon() {
                return linkmanIcon;
            }

            public String getJobName() {
                return jobName;
            }

            public String getCompanyName() {
                return companyName;
            }

            public long getLinkmanUserId() {
                return linkmanUserId;
            }

            public String getLinkmanUserPhone() {
                return linkmanUserPhone;
            }

            public String getNick() {
                return nick;
            }

            public String getName() {
                return name;
            }

            public boolean isApproveAble() {
                return approveAble;
            }

            public String getLinkmanUserImId() {
                return linkmanUserImId;
            }

            public String getRemark() {
                return remark;
            }
        }
    }
}
