/*
 * Holds one new-friend request record in the nested static NewFriendsEntity; the outer
 * NewFriendEntity declares nothing else and only encloses it, so code refers to
 * NewFriendEntity.NewFriendsEntity. Besides friendImId, only status can be changed on an existing
 * object, through setStatus, so a request's state can be updated in place while ids, nicknames,
 * icons, explanation text and remark keep the values the object was filled with.
 */
package me.tallaro.android.base.entity.contact;

import java.util.List;

public class NewFriendEntity {

    /**
     * Being static, it can be created without any NewFriendEntity instance around it.
     */
    public static class NewFriendsEntity {
        private long userId;
        private long id;
        private long fromUserId;
        private int status;
        private String friendImId;
        private String toIcon;
        private String toNick;
        private String icon;
        private String fromNick;
        private String explainText;
        private String remark;

        public long getUserId() {
            return userId;
        }

        public long getId() {
            return id;
        }

        public long getFromUserId() {
            return fromUserId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setFriendImId(String friendImId) {
            this.friendImId = friendImId;
        }

        public String getToIcon() {
            return toIcon;
        }

        public String getToNick() {
            return toNick;
        }

        public String getIcon() {
            return icon;
        }

        public String getFromNick() {
            return fromNick;
        }

        public String getExplainText() {
            return explainText;
        }

        public String getRemark() {
            return remark;
        }
    }
}
