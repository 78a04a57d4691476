/*
 * Holds a ranking list with its own id and a hasJoin flag, plus RankEntity rows. Each row gives a
 * ranked user's id, name, logo, an int realNameType and two counts. All values are read-only
 * through getters.
 */
package me.tallaro.android.base.entity.zhi;

import java.util.List;

public class GankListEntity {
    private long id;
    private boolean hasJoin;
    private List<me.tallaro.android.base.entity.zhi.GankListEntity.RankEntity> ranks;

    public long getId() {
        return id;
    }

    public boolean isHasJoin() {
        return hasJoin;
    }

    public List<me.tallaro.android.base.entity.zhi.GankListEntity.RankEntity> getRanks() {
        return ranks;
    }

    /**
     * clockNum and continuityNum are Strings rather than numbers, so sorting or summing them needs
     * parsing first.
     */
    public static class RankEntity {
        private int realNameType;
        private long userId;
        private String logo;
        private String name;
        private String clockNum;
        private String continuityNum;

        public int getRealNameType() {
            return realNameType;
        }

        public long getUserId() {
            return userId;
        }

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public String getClockNum() {
            return clockNum;
        }

        public String getContinuityNum() {
            return continuityNum;
        }
    }
}
