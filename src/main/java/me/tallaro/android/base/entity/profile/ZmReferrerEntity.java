package me.tallaro.android.base.entity.profile;

import java.util.List;

public class ZmReferrerEntity {
    private String educationList;
    private String socialList;
    private String workplaceList;

    public String getEducationList() {
        return educationList;
    }

    public String getSocialList() {
        return socialList;
    }

    public String getWorkplaceList() {
        return workplaceList;
    }

    public static class BaseReferrer {
        private long id;
        private String recommendationName;
        private String relationShip;
        private String identity;
        private String companyName;
        private String title;
        private String recommendDocument;

        public long getId() {
            return id;
        }

        public String getRecommendationName() {
            return recommendationName;
        }

        public String getRelationShip() {
            return relationShip;
        }

        public String getIdentity() {
            return identity;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getTitle() {
            return title;
        }

        public String getRecommendDocument() {
            return recommendDocument;
        }
    }
}
