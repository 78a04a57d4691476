package me.tallaro.android.base.entity.message;

import java.util.List;

public class NewPointMessageEntity {
    private int friendCount;
    private String result;

    public int getFriendCount() {
        return friendCount;
    }

    public String getResult() {
        return result;
    }

    public static class ResultBean {
        private String sortType;
        private int num;
        private String content;

        public String getSortType() {
            return sortType;
        }

        public int getNum() {
            return num;
        }

        public String getContent() {
            return content;
        }
    }
}
