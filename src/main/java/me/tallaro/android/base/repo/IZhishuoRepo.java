package me.tallaro.android.base.repo;

import android.support.annotation.NonNull;

import io.reactivex.e;

import java.util.List;

import me.tallaro.android.base.entity.zhi.zhishuo.ZhishuoHotTopicItemEntity;

public interface IZhishuoRepo {
    /**
     * page and size are ints, so they always hold a value.
     */
    e<List<ZhishuoHotTopicItemEntity>> hotTopics(@NonNull int page, @NonNull int size);
    /**
     * Unpaged, unlike hotTopics.
     */
    e<List<ZhishuoHotTopicItemEntity>> searchThemes(@NonNull String key);
}
