package me.tallaro.android.base.entity.comments;

public class RatingCommentVOsBean {
}
