/*
 * Declares Retrofit POST endpoints for the home page: its news-point summary, paged index content,
 * news details, favourites, ratings, keyword searches across news, flash news and contacts, and an
 * interest toggle. Each returns a BaseType envelope through an RxJava Observable. The calls share
 * no state. The paging form keys differ by endpoint (page/size, pageNo/pageSize,
 * pageNum/pageSize); Retrofit takes them from the annotations, so callers only pass the numbers in
 * declared order.
 */
package me.tallaro.android.base.network.service;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.base.entity.NewsEntity;
import me.tallaro.android.base.entity.ResultEntity;
import me.tallaro.android.base.entity.contact.ContactEntity;
import me.tallaro.android.base.entity.index.HomepageNewsPointDTO;
import me.tallaro.android.base.entity.index.IndexDTO;
import me.tallaro.android.base.entity.index.MasterNewsEntity;
import me.tallaro.android.base.entity.index.SearchDTO;
import me.tallaro.android.base.entity.index.SearchRatingMoreDTO;
import me.tallaro.android.base.network.BaseType;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * getIndexSearch and getIndexSearchNew post to the same service method under v1 and v2 path
 * versions. v1 takes one count sent as number, while v2 splits it into bookNumber, topicNumber and
 * newsNumber. Moving a caller between them changes the request body, not just the path.
 */
public interface IndexAPI {

    /**
     * Takes no parameters and carries no FormUrlEncoded mark, so it sends a POST with no form
     * fields. The Java name readInfo differs from homepageNewspoint in the path.
     */
    @POST("me.tallaro.zhime.newpoint.service.NewpointService.homepageNewspoint/1.1.0/v1")
    Observable<BaseType<HomepageNewsPointDTO>> readInfo();

    /**
     * Sends only newsId. Being a primitive long, it is always present, so an unset id goes out as
     * newsId=0.
     */
    @POST("me.tallaro.zhime.service.FavoriteNewsService.bigNewsfavorite/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> bigNewsfavorite(@Field("newsId") long newsId);

    /**
     * 获取首页资讯
     */
    @POST("me.tallaro.zhime.service.IndexService.getIndex/1.1.0/v3")
    @FormUrlEncoded
    Observable<BaseType<IndexDTO>> getIndex(@Field("page") int page, @Field("size") int size);

    /**
     * 获取垂直资讯详情
     */
    @POST("me.tallaro.zhime.operation.client.NewsCenterService.getMasterNewsDetails/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<MasterNewsEntity>> getMasterNewsDetails(@Field("newsId") long newsId);

    /**
     * 获取更多榜上有名
     */
    @POST("me.tallaro.zhime.rating.client.RatingClientService.findRatingsHome/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<SearchRatingMoreDTO>> findRatingsHome(@Field("keyword") String keyword, @Field("pageNo") int pageNo,
                                                     @Field("pageSize") int pageSize);

    /**
     * 首页搜索
     */
    @POST("me.tallaro.zhime.service.IndexService.getIndexSearch/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<SearchDTO>> getIndexSearch(@Field("keyWord") String keyWord, @Field("number") int number);

    /**
     * 首页搜索
     */
    @POST("me.tallaro.zhime.service.IndexService.getIndexSearch/1.1.0/v2")
    @FormUrlEncoded
    Observable<BaseType<SearchDTO>> getIndexSearchNew(@Field("keyWord") String keyWord, @Field("bookNumber") int bookNumber, @Field("topicNumber") int topicNumber, @Field("newsNumber") int newsNumber);

    /**
     * 根据关键词搜索资讯接口
     */
    @POST("me.tallaro.zhime.operation.client.NewsCenterService.getMasterNewsByKey/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<List<NewsEntity>>>> getMasterNewsByKey(@Field("keyWord") String keyWord, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * 根据关键词搜索快讯接口
     */
    @POST("me.tallaro.zhime.operation.client.NewsCenterService.getNewsByKey/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<List<NewsEntity>>>> getNewsByKey(@Field("keyWord") String keyWord, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * 根据关键词搜索通讯录
     */
    @POST("me.tallaro.zhime.addressbook.service.AddressBookService.indexSearch/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<List<ContactEntity.DataBean.AddressBookListBean>>>> getContactsByKey(@Field("keyword") String keyWord, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * 感兴趣/不感兴趣
     */
    @POST("me.tallaro.zhime.service.IndexService.doInterest/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> doInterest(@Field("id") long id, @Field("expertId") long expertId, @Field("interest") boolean interest);
}
