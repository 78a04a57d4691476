/*
 * Serializable share payload: an SMS template string and a ShareCenterBean with title, remark, url
 * and images as text. Both classes implement Serializable, so the whole object graph can go
 * through Java serialization; a non-null ShareCenterBean that stopped being Serializable would
 * make writing the outer object fail.
 */
package me.tallaro.android.base.entity.profile;

import java.io.Serializable;

public class InviteRefferEntity implements Serializable {
    private ShareCenterBean shareCenter;
    private String smsTemplate;

    public ShareCenterBean getShareCenter() {
        return shareCenter;
    }

    public String getSmsTemplate() {
        return smsTemplate;
    }

    public static class ShareCenterBean implements Serializable {
        private String title;
        private String remark;
        private String url;
        private String images;

        public String getTitle() {
            return title;
        }

        public String getRemark() {
            return remark;
        }

        public String getUrl() {
            return url;
        }

        public String getImages() {
            return images;
        }
    }
}
