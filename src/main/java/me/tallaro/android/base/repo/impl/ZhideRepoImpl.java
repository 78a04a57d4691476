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

/**
 * Repository for the Zhide endpoints. Every call goes through RxHelper.handleResult() before its
 * mapping function runs.
 */
public class ZhideRepoImpl implements IZhideRepo {

    @Override
    public io.reactivex.Observable<ZhideListEntity> getZhideIndex(int type, int sort, String address) {
        return ApiService.getInstance().getZhideAPI().getZhideIndex(type,sort,address)
                .compose(RxHelper.handleResult()).map(new Function<ZhideListEntity, ZhideListEntity>() {
                    @Override
                    public ZhideListEntity apply(ZhideListEntity r) throws Exception {
                        return r;
                    }
                });
    }

    @Override
    public io.reactivex.Observable<ResultEntity<Integer>> publishNews(@NonNull String title,@NonNull String address,@NonNull String content,String image, String linkUrl, String newsMedia) {
        return ApiService.getInstance().getZhideAPI().publishNews(title,address,content,image,linkUrl,newsMedia)
                .compose(RxHelper.handleResult()).map(new Function<ResultEntity<Integer>, ResultEntity<Integer>>() {
                    @Override
                    public ResultEntity<Integer> apply(ResultEntity<Integer> r) throws Exception {
                        return r;
                    }
                });
    }

    @Override
    public io.reactivex.Observable<List<MasterListBean>> searchMastersByKey(@NonNull String key, int sortId, int labelId) {
        // The envelope is stripped, so subscribers see only the list of MasterListBean.
        return ApiService.getInstance().getZhideAPI().searchMastersByKey(key,sortId,labelId)
                .compose(RxHelper.handleResult()).map(new Function<ResultEntity<List<MasterListBean>>, List<MasterListBean>>() {
                    @Override
                    public List<MasterListBean> apply(ResultEntity<List<MasterListBean>> r) throws Exception {
                        return r.getResult();
                    }
                });
    }

    @Override
    public io.reactivex.Observable<List<MasterListBean>> searchMastersByTagsId(long tagsId, int type, int sort) {
        // tagsId, type and sort are forwarded unchecked, and the result is unwrapped the same way
        // as in searchMastersByKey.
        return ApiService.getInstance().getZhideAPI().searchMastersByTagsId(tagsId,type,sort)
                .compose(RxHelper.handleResult()).map(new Function<ResultEntity<List<MasterListBean>>, List<MasterListBean>>() {
                    @Override
                    public List<MasterListBean> apply(ResultEntity<List<MasterListBean>> r) throws Exception {
                        return r.getResult();
                    }
                });
    }

    @Override
    public io.reactivex.Observable<List<BigShotSortEntity>> getMasterTags() {
        return ApiService.getInstance().getZhideAPI().getMasterTags()
                .compose(RxHelper.handleResult()).map(new Function<ResultEntity<List<BigShotSortEntity>>, List<BigShotSortEntity>>() {
                    @Override
                    public List<BigShotSortEntity> apply(ResultEntity<List<BigShotSortEntity>> r) throws Exception {
                        return r.getResult();
                    }
                });
    }
}
