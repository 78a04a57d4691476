/*
 * Declares the Observable-returning calls for the ranking list: the index page, its tag
 * categories, search by text key or by tag id, and publishing a post.
 */
package me.tallaro.android.base.repo;

import android.support.annotation.NonNull;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.base.entity.ResultEntity;
import me.tallaro.android.base.entity.zhi.BigShotSortEntity;
import me.tallaro.android.base.entity.zhi.MasterListBean;
import me.tallaro.android.base.entity.zhi.ZhideListEntity;

/**
 * Two search paths share the same page and size paging and both emit a MasterListBean list.
 * Publishing a post emits a ResultEntity<Integer>.
 */
public interface IZhideRepo {
    //  取得大牛榜首页数据
    Observable<ZhideListEntity> getZhideIndex(int page, int size, String type);

    //  大牛榜分类
    Observable<List<BigShotSortEntity>> getMasterTags();

    //  搜索大牛榜
    Observable<List<MasterListBean>> searchMastersByKey(@NonNull String key, int page, int size);

    /**
     * Takes a numeric tag id where searchMastersByKey takes a text key. The paging and the result
     * type are the same.
     */
    Observable<List<MasterListBean>> searchMastersByTagsId(long tagsId, int page, int size);

    //  坐上发布
    Observable<ResultEntity<Integer>> publishNews(@NonNull String type,
                                         @NonNull String content,
                                         @NonNull String title,
                                         String image,
                                         String secondType,
                                         String thirdType);
}
