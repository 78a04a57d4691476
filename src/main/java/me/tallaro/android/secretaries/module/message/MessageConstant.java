/*
 * Holds a format template that takes a base address first and a news id second.
 */
package me.tallaro.android.secretaries.module.message;

public interface MessageConstant {

    String NEWS_DETAIL_H5_URL = "%1$s/zhime-v1.1/#/other/NewsDetail?newsId=%2$s";
}
