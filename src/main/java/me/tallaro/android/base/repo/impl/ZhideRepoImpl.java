/*
 * Repository over the Zhide API of the ApiService singleton that returns RxJava Observables and
 * keeps no state between calls. Every method forwards its arguments, composes
 * RxHelper.handleResult(), and then maps the stream. getZhideIndex and publishNews map with an
 * identity function, so the handled value reaches the caller unchanged. The master search and tag
 * methods instead unwrap ResultEntity and emit only getResult().
 */
package me.tallaro.android.base.repo.impl;

import android.support.annotation.NonNull;

import io.reactivex.functions.Function;

import java.util.List;

import me.tallaro.android.base.entity.ResultEntity;
import me.tallaro.android.base.entity.zhi.BigShotSortEntity;
import me.tallaro.android.base.entity.zhi.MasterListBean;
import me.tallaro.android.base.entity.zhi.ZhideListEntity;
import me.tallaro.android.base.network.ApiService;
import me.tallaro.android.base.network.RxHelper;
import me.tallaro.android.base.repo.IZhideRepo;

public class ZhideRepoImpl implements IZhideRepo {

    @Override
    public io.reactivex.Observable<ZhideListEntity> getZhideIndex(int pageNum, int pageSize, String type) {
        // The map returns its input, so the emitted ZhideListEntity is exactly what handleResult()
        // produced. Deleting the map would not change the output.
        return ApiService.getInstance().getZhideAPI().getZhideIndex(pageNum,pageSize,type)
                .compose(RxHelper.handleResult()).map(new Function<ZhideListEntity, ZhideListEntity>() {
                    @Override
                    public ZhideListEntity apply(ZhideListEntity r) throws Exception {
                        return r;
                    }
                });
    }

    @Override
    public io.reactivex.Observable<ResultEntity<Integer>> publishNews(@NonNull String type,@NonNull String content,@NonNull String title,String image, String secondType, String thirdType) {
        // The identity map keeps the ResultEntity<Integer> wrapper, so callers must read the
        // result themselves. image, secondType and thirdType carry no @NonNull and are forwarded
        // even when empty.
        return ApiService.getInstance().getZhideAPI().publishNews(type,content,title,image,secondType,thirdType)
                .compose(RxHelper.handleResult()).map(new Function<ResultEntity<Integer>, ResultEntity<Integer>>() {
                    @Override
                    public ResultEntity<Integer> apply(ResultEntity<Integer> r) throws Exception {
                        return r;
                    }
                });
    }

    @Override
    public io.reactivex.Observable<List<MasterListBean>> searchMastersByKey(@NonNull String key, int pageNum, int pageSize) {
        // The key is sent as given, with no trimming or empty check. The page of MasterListBean is
        // unwrapped from ResultEntity.
        return ApiService.getInstance().getZhideAPI().searchMastersByKey(key,pageNum,pageSize)
                .compose(RxHelper.handleResult()).map(new Function<ResultEntity<List<MasterListBean>>, List<MasterListBean>>() {
                    @Override
                    public List<MasterListBean> apply(ResultEntity<List<MasterListBean>> r) throws Exception {
                        // RxJava 2 forbids null from map, so a null result ends the stream with an
                        // error rather than an empty list.
                        return r.getResult();
                    }
                });
    }

    @Override
    public io.reactivex.Observable<List<MasterListBean>> searchMastersByTagsId(long tagsId, int pageNum, int pageSize) {
        // tagsId, pageNum and pageSize are forwarded unchecked, and the result is unwrapped the
        // same way as in searchMastersByKey.
        return ApiService.getInstance().getZhideAPI().searchMastersByTagsId(tagsId,pageNum,pageSize)
                .compose(RxHelper.handleResult()).map(new Function<ResultEntity<List<MasterListBean>>, List<MasterListBean>>() {
                    @Override
                    public List<MasterListBean> apply(ResultEntity<List<MasterListBean>> r) throws Exception {
                        return r.getResult();
                    }
                });
    }

    @Override
    public io.reactivex.Observable<List<BigShotSortEntity>> getMasterTags() {
        // The tag list takes no parameters and is unwrapped from ResultEntity like the searches.
        return ApiService.getInstance().getZhideAPI().getMasterTags()
                .compose(RxHelper.handleResult()).map(new Function<ResultEntity<List<BigShotSortEntity>>, List<BigShotSortEntity>>() {
                    @Override
                    public List<BigShotSortEntity> apply(ResultEntity<List<BigShotSortEntity>> r) throws Exception {
                        return r.getResult();
                    }
                });
    }
}
