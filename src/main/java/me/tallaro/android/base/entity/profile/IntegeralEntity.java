/*
 * Read-only page of point records: a list of ListBean rows plus a list of ZMAdEntity items. Each
 * ListBean holds a title, a time and a type as text and an int score.
 */
package me.tallaro.android.base.entity.profile;

import java.util.List;
import me.tallaro.android.base.entity.ZMAdEntity;

public class IntegeralEntity {
    private List<IntegeralEntity.ListBean> list;
    private List<ZMAdEntity> ad;

    public List<IntegeralEntity.ListBean> getList() {
        return list;
    }

    public List<ZMAdEntity> getAd() {
        return ad;
    }

    /**
     * Static nested row type for the list field, holding one record each.
     */
    public static class ListBean {
        private String title;
        private String time;
        private String type;
        private int score;

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public String getType() {
            return type;
        }

        public int getScore() {
            return score;
        }
    }
}
