/*
 * Holds one recommendation letter: the recommender's contact and employer details, the letter
 * document and content, an address split into province, city, county and street, and rating
 * results. Ratings come as summaries, an average star count and an average standard text, and as a
 * nested list of AssessBean groups. Each group lists ItemsBean name-and-score pairs. All fields
 * are read-only through getters.
 */
package me.tallaro.android.base.entity.profile;

import java.util.List;

public class ZmRecommendLetterEntity {
    private long id;
    private String recommenPhone;
    private String recommenName;
    private String postion;
    private String recommenCompanyName;
    private String recommendDocument;
    /**
     * A float, so averages such as 4.5 keep their fraction. commentStandardAvg is a separate text
     * summary and is not derived from this value here.
     */
    private float commentStarNumAvg;
    private String commentStandardAvg;
    private List<me.tallaro.android.base.entity.profile.ZmRecommendLetterEntity.AssessBean> assess;
    private String recommenEmail;
    private String provinceName;
    private String cityName;
    private String countyName;
    private String address;
    private String content;

    public long getId() {
        return id;
    }

    public String getRecommenPhone() {
        return recommenPhone;
    }

    public String getRecommenName() {
        return recommenName;
    }

    public String getPostion() {
        return postion;
    }

    public String getRecommenCompanyName() {
        return recommenCompanyName;
    }

    public String getRecommendDocument() {
        return recommendDocument;
    }

    public float getCommentStarNumAvg() {
        return commentStarNumAvg;
    }

    public String getCommentStandardAvg() {
        return commentStandardAvg;
    }

    public List<me.tallaro.android.base.entity.profile.ZmRecommendLetterEntity.AssessBean> getAssess() {
        return assess;
    }

    public String getRecommenEmail() {
        return recommenEmail;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountyName() {
        return countyName;
    }

    public String getAddress() {
        return address;
    }

    public String getContent() {
        return content;
    }

    /**
     * AssessBean and ItemsBean are Serializable although the outer class is not, so assessment
     * lists can be serialized on their own. This succeeds only if the runtime List held in items
     * is itself serializable.
     */
    public static class AssessBean implements java.io.Serializable {
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }
    }

    public static class ItemsBean implements java.io.Serializable {
        private String name;
        private int score;

        public String getName() {
            return name;
        }

        public int getScore() {
            return score;
        }
    }
}
