/*
 * Groups referrers into three lists by source (education, social and workplace), all sharing the
 * nested BaseReferrer shape. Any list left unassigned is null, so callers iterating them must
 * check first.
 */
package me.tallaro.android.base.entity.profile;

import java.util.List;

public class ZmReferrerEntity {
    private List<BaseReferrer> educationList;
    private List<BaseReferrer> socialList;
    private List<BaseReferrer> workplaceList;

    public List<BaseReferrer> getEducationList() {
        return educationList;
    }

    public List<BaseReferrer> getSocialList() {
        return socialList;
    }

    public List<BaseReferrer> getWorkplaceList() {
        return workplaceList;
    }

    /**
     * One referrer entry. Title is the only field with a setter, so it can be rewritten in place,
     * while id, names, relationship, identity, company and document stay fixed.
     */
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

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRecommendDocument() {
            return recommendDocument;
        }
    }
}
