/*
 * Holds a type string and a list of users, where each user is a nested class passed through a
 * Parcel field by field. The outer class does not implement Parcelable; only InnerUserEntity does,
 * so the list is what can travel in a Parcel.
 */
package me.tallaro.android.secretaries.base.h5.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Users chosen for the web page: type "0" ordinary staff, "1" managers; list holds those already
 * chosen (sent to the pickers) or the result (sent back to the page).
 */
public class GetUserEntity {

    private String type;
    private List<InnerUserEntity> list;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<InnerUserEntity> getList() {
        return list;
    }

    public void setList(List<InnerUserEntity> list) {
        this.list = list;
    }

    public static class InnerUserEntity implements Parcelable {
        private String userId;
        private String userName;
        private String icon;

        /**
         * No-argument constructor for code that fills the fields through the setters.
         */
        public InnerUserEntity() {
        }

        /**
         * Reads the three strings in the order writeToParcel writes them. Changing the order in
         * one place without the other would shift every field.
         */
        protected InnerUserEntity(Parcel in) {
            userId = in.readString();
            userName = in.readString();
            icon = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(userId);
            dest.writeString(userName);
            dest.writeString(icon);
        }

        @Override
        public int describeContents() {
            // No file descriptors are held, so no content flags are reported.
            return 0;
        }

        /**
         * Static creator required by the Parcelable contract to rebuild single instances and
         * arrays from a Parcel.
         */
        public static final Creator<InnerUserEntity> CREATOR = new Creator<InnerUserEntity>() {
            @Override
            public InnerUserEntity createFromParcel(Parcel in) {
                return new InnerUserEntity(in);
            }

            @Override
            public InnerUserEntity[] newArray(int size) {
                return new InnerUserEntity[size];
            }
        };

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
