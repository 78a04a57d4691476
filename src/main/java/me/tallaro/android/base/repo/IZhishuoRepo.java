/*
 * Declares two hot-topic queries, a paged list and a key search, and both emit
 * ZhishuoHotTopicItemEntity lists.
 */
package me.tallaro.android.base.repo;

import android.support.annotation.NonNull;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.base.entity.zhi.zhishuo.ZhishuoHotTopicItemEntity;

public interface IZhishuoRepo {
    Observable<List<ZhishuoHotTopicItemEntity>> hotTopics(@NonNull int page, @NonNull int size);
    Observable<List<ZhishuoHotTopicItemEntity>> searchThemes(@NonNull String key);
}
