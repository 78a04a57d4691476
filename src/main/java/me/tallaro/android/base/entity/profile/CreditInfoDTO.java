/*
 * Read-only credit profile: a nickname, an int score, an aphorism string and a list of
 * ScoreEvaluateBean entries. Each entry is one written evaluation with the author's name and icon,
 * the content, a tage string and a write time kept as text rather than a number.
 */
package me.tallaro.android.base.entity.profile;

import java.util.List;

public class CreditInfoDTO {
    private List<CreditInfoDTO.ScoreEvaluateBean> scoreEvaluate;
    private String nickName;
    private int score;
    private String aphorism;

    public List<CreditInfoDTO.ScoreEvaluateBean> getScoreEvaluate() {
        return scoreEvaluate;
    }

    public String getNickName() {
        return nickName;
    }

    public int getScore() {
        return score;
    }

    public String getAphorism() {
        return aphorism;
    }

    /**
     * Static nested, so entries can be created without an enclosing CreditInfoDTO instance.
     */
    public static class ScoreEvaluateBean {
        private String tage;
        private String userIcon;
        private String userName;
        private String content;
        private String writeTime;

        public String getTage() {
            return tage;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public String getUserName() {
            return userName;
        }

        public String getContent() {
            return content;
        }

        public String getWriteTime() {
            return writeTime;
        }
    }
}
