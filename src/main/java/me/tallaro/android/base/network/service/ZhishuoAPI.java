/*
 * Declares two form-encoded Retrofit POSTs to a theme service, a paged hot-topics list and a
 * keyword search, both read as lists of ZhishuoHotTopicItemEntity.
 */
package me.tallaro.android.base.network.service;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.base.entity.ResultEntity;
import me.tallaro.android.base.entity.zhi.zhishuo.ZhishuoHotTopicItemEntity;
import me.tallaro.android.base.network.BaseType;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ZhishuoAPI {

    @POST("me.tallaro.zhime.theme.service.ThemeService.hotTopics/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<List<ZhishuoHotTopicItemEntity>>>> hotTopics(@Field("page") int page, @Field("size") int size);

    /**
     * Sends no paging fields, only the key.
     */
    @POST("me.tallaro.zhime.theme.service.ThemeService.searchThemes/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<List<ZhishuoHotTopicItemEntity>>>> searchThemes(@Field("key") String key);
}
