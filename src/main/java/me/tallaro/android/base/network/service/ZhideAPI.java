/*
 * Declares Retrofit POST endpoints for a news feed and for finding people by tag or keyword:
 * fetching a page of the index by type, publishing a post, listing tags and paging search results.
 * Every call returns an RxJava Observable of BaseType, and the paged calls send pageNum and
 * pageSize as form fields.
 */
package me.tallaro.android.base.network.service;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.base.entity.ResultEntity;
import me.tallaro.android.base.entity.zhi.BigShotSortEntity;
import me.tallaro.android.base.entity.zhi.MasterListBean;
import me.tallaro.android.base.entity.zhi.ZhideListEntity;
import me.tallaro.android.base.network.BaseType;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ZhideAPI {

    /**
     * Paging here is sent as pageNum, unlike the pageNo field of ZhiQuAPI, so the name must match
     * what this service reads.
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.operation.client.NewsService.getZhideIndex/1.1.0/v1/")
    Observable<BaseType<ZhideListEntity>> getZhideIndex(
            @Field(value =
                    "pageNum") int pageNum,
            @Field(value =
                    "pageSize") int pageSize,
            @Field(value =
                    "type") String type);

    /**
     * images, secondType and thirdType each travel as a single string field. The two NewsService
     * paths end with a slash while the MasterService paths do not, and Retrofit keeps each path
     * exactly as written.
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.operation.client.NewsService.publishNews/1.1.0/v1/")
    Observable<BaseType<ResultEntity<Integer>>> publishNews(
            @Field(value =
                    "type") String type,
            @Field(value =
                    "content") String content,

            @Field(value =
                    "title") String title,
            @Field(value =
                    "images") String images,
            @Field(value =
                    "secondType") String secondType,
            @Field(value =
                    "thirdType") String thirdType);

    /**
     * 根据标签id查找大咖
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.operation.client.MasterService.searchMastersByTagsId/1.1.0/v1")
    Observable<BaseType<ResultEntity<List<MasterListBean>>>> searchMastersByTagsId(
            @Field(value =
                    "tagsId") long tagsId,
            @Field(value =
                    "pageNum") int pageNum,
            @Field(value =
                    "pageSize") int pageSize);

    /**
     * 得到标签
     */
    @POST("me.tallaro.zhime.operation.client.MasterService.getMasterTags/1.1.0/v1")
    Observable<BaseType<ResultEntity<List<BigShotSortEntity>>>> getMasterTags();

    /**
     * 根据关键字搜索大咖
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.operation.client.MasterService.searchMastersByKey/1.1.0/v1")
    Observable<BaseType<ResultEntity<List<MasterListBean>>>> searchMastersByKey(
            @Field(value =
                    "key") String key,
            @Field(value =
                    "pageNum") int pageNum,
            @Field(value =
                    "pageSize") int pageSize);
}
