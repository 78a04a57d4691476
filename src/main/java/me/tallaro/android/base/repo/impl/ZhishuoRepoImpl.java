/*
 * Repository that turns the Zhishuo API's topic calls into RxJava Observables: each call composes
 * RxHelper.handleResult() and then unwraps ResultEntity to its list.
 */
package me.tallaro.android.base.repo.impl;

import android.support.annotation.NonNull;

import io.reactivex.functions.Function;

import java.util.List;

import me.tallaro.android.base.entity.ResultEntity;
import me.tallaro.android.base.entity.zhi.zhishuo.ZhishuoHotTopicItemEntity;
import me.tallaro.android.base.network.ApiService;
import me.tallaro.android.base.network.RxHelper;
import me.tallaro.android.base.repo.IZhishuoRepo;

public class ZhishuoRepoImpl implements IZhishuoRepo {

    /**
     * 获取话题列表
     */
    @Override
    public io.reactivex.Observable<List<ZhishuoHotTopicItemEntity>> hotTopics(@NonNull int page, @NonNull int size) {
        // page and size go to the API unchecked. A null list in the ResultEntity makes map signal
        // an error, because RxJava 2 rejects null values.
        return ApiService.getInstance().getZhishuoAPI().hotTopics(page,size).compose(RxHelper.handleResult()).map(new Function<ResultEntity<List<ZhishuoHotTopicItemEntity>>, List<ZhishuoHotTopicItemEntity>>() {
            @Override
            public List<ZhishuoHotTopicItemEntity> apply(ResultEntity<List<ZhishuoHotTopicItemEntity>> listResultEntity) throws Exception {
                return listResultEntity.getResult();
            }
        });
    }

    @Override
    public io.reactivex.Observable<List<ZhishuoHotTopicItemEntity>> searchThemes(@NonNull String key) {
        // The key is sent as given, with no trimming or empty check, and the matching topics are
        // unwrapped from ResultEntity.
        return ApiService.getInstance().getZhishuoAPI().searchThemes(key).compose(RxHelper.handleResult()).map(new Function<ResultEntity<List<ZhishuoHotTopicItemEntity>>, List<ZhishuoHotTopicItemEntity>>() {
            @Override
            public List<ZhishuoHotTopicItemEntity> apply(ResultEntity<List<ZhishuoHotTopicItemEntity>> listResultEntity) throws Exception {
                return listResultEntity.getResult();
            }
        });
    }
}
