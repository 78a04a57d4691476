/*
 * Holds an evaluation template as plain mutable data: a title, a flag for whether that title
 * shows, and an ordered list of nested items. Each item carries its own name, prompt text, star
 * count, score and content. Nothing links the outer title fields to the copies held on each item,
 * so whoever fills the object has to keep them in step. The parent and child position fields on an
 * item are only stored, never computed here.
 */
package me.tallaro.android.base.entity.enterprise;

import java.util.List;

public class EvaluationTempleEntity {

    private String tempTitle;
    private boolean visibleTempTitle;
    /**
     * Stays null until setItems is called, and getItems hands back the stored list itself, so
     * callers that add or remove items change this template.
     */
    private List<ItemsBean> items;

    public String getTempTitle() {
        return tempTitle;
    }

    public void setTempTitle(String tempTitle) {
        this.tempTitle = tempTitle;
    }

    public boolean isVisibleTempTitle() {
        return visibleTempTitle;
    }

    public void setVisibleTempTitle(boolean visibleTempTitle) {
        this.visibleTempTitle = visibleTempTitle;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean {

        private String name;
        private boolean evaluateDesc;
        /**
         * Each new item starts with this default prompt text, a request to type an objective
         * evaluation, and with starNum and score both at 5, so an untouched item reports a score
         * equal to its star count.
         */
        private String evaluatePlaceholder = "请输入您的客观评价...";
        private int starNum = 5;
        private String tempTitle;
        private boolean visibleTempTitle;
        /**
         * Position indexes are plain storage with no range check, and nothing here ties them to
         * the item's real index in the outer list.
         */
        private int parentPosition;
        private int childPosition;
        private int score = 5;
        /**
         * Typed as Object, so any value can be stored here; readers must check or cast it
         * themselves.
         */
        private Object evaluateContent;

        public int getParentPosition() {
            return parentPosition;
        }

        public Object getEvaluateContent() {
            return evaluateContent;
        }

        public void setEvaluateContent(Object evaluateContent) {
            this.evaluateContent = evaluateContent;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setParentPosition(int parentPosition) {
            this.parentPosition = parentPosition;
        }

        public int getChildPosition() {
            return childPosition;
        }

        public void setChildPosition(int childPosition) {
            this.childPosition = childPosition;
        }

        public String getTempTitle() {
            return tempTitle;
        }

        public void setTempTitle(String tempTitle) {
            this.tempTitle = tempTitle;
        }

        public String getEvaluatePlaceholder() {
            return evaluatePlaceholder;
        }

        public void setEvaluatePlaceholder(String evaluatePlaceholder) {
            this.evaluatePlaceholder = evaluatePlaceholder;
        }

        public int getStarNum() {
            return starNum;
        }

        public void setStarNum(int starNum) {
            this.starNum = starNum;
        }

        public boolean isVisibleTempTitle() {
            return visibleTempTitle;
        }

        public void setVisibleTempTitle(boolean visibleTempTitle) {
            this.visibleTempTitle = visibleTempTitle;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isEvaluateDesc() {
            return evaluateDesc;
        }

        public void setEvaluateDesc(boolean evaluateDesc) {
            this.evaluateDesc = evaluateDesc;
        }
    }
}
