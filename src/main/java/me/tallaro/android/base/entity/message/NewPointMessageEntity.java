/*
 * Pairs a friend count with a list of ResultBean entries, each giving a sort type string, a number
 * and content text. The list is returned as stored and is null when it was not filled, so check it
 * before iterating.
 */
package me.tallaro.android.base.entity.message;

import java.util.List;

public class NewPointMessageEntity {
    private int friendCount;
    private List<me.tallaro.android.base.entity.message.NewPointMessageEntity.ResultBean> result;

    public int getFriendCount() {
        return friendCount;
    }

    public List<me.tallaro.android.base.entity.message.NewPointMessageEntity.ResultBean> getResult() {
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
