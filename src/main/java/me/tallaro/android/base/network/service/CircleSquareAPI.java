/*
 * Declares the Retrofit endpoints of the topic square: posting, forwarding, deleting, collecting
 * and listing topics, searching topics and people, following users, and reading a user's home
 * page, follows, fans and topics. Each is a form-encoded POST to a TopicToUserService method path
 * ending in "/1.1.0/v1". Arguments become form fields named by @Field, with null values omitted.
 * Most replies wrap their payload in ResultEntity inside BaseType, but topicListV2, topicDetail,
 * peopleHomePage and peopleHomeNewPage read a dedicated entity directly. Paging fields are named
 * differently from call to call: page/pageSize, pageIndex/pageSize or nextPage/limit/offset.
 */
package me.tallaro.android.base.network.service;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.base.entity.ResultEntity;
import me.tallaro.android.base.entity.circle_square.SquareListItemEntity;
import me.tallaro.android.base.entity.job.JobListItemEntity;
import me.tallaro.android.base.entity.square.FansEntity;
import me.tallaro.android.base.entity.square.SquareUserEntity;
import me.tallaro.android.base.entity.square.TopicDetailEntity;
import me.tallaro.android.base.entity.square.UserDetailEntity;
import me.tallaro.android.base.entity.square.UserDetailV2Entity;
import me.tallaro.android.base.entity.zhi.zhishuo.ZhishuoListEntity;
import me.tallaro.android.base.network.BaseType;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CircleSquareAPI {

    /**
     * images, location and tags travel as single strings, so any list must be joined into one
     * value before the call; the reply's Long is read from ResultEntity.
     */
    @POST("me.tallaro.zhime.theme.service.TopicToUserService.sendTopic/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Long>>> sendTopic(@Field("content") String content, @Field("images") String images, @Field("location") String location, @Field("tags") String tags);

    /**
     * Replaces tags and images with themeName, urlType and urls, and sends the position as
     * separate lat and lng strings beside the location text.
     */
    @POST("me.tallaro.zhime.theme.service.TopicToUserService.sendTopicV2/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Long>>> sendTopicV2(@Field("themeName") String themeName, @Field("content") String content, @Field("urlType") String urlType, @Field("urls") String urls, @Field("lat") String lat, @Field("lng") String lng, @Field("location") String location);

    /**
     * Adds nickName, logo, voices and an int realNameType to the V2 fields. The first seven
     * parameters keep V2's order, so a V2 call site can be extended by appending the rest.
     */
    @POST("me.tallaro.zhime.theme.service.TopicToUserService.sendTopicV3/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Long>>> sendTopicV3(@Field("themeName") String themeName, @Field("content") String content, @Field("urlType") String urlType, @Field("urls") String urls, @Field("lat") String lat, @Field("lng") String lng, @Field("location") String location, @Field("nickName") String nickName, @Field("logo") String logo, @Field("voices") String voices, @Field("realNameType") int realNameType);

    @POST("me.tallaro.zhime.theme.service.TopicToUserService.topicList/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<List<SquareListItemEntity>>>> topicList(@Field("page") int page, @Field("pageSize") int pageSize);

    /**
     * Uses the same paging as topicList, but the reply is a ZhishuoListEntity rather than a bare
     * list; peopleTopics and collectionTopics return its TopicsBean items.
     */
    @POST("me.tallaro.zhime.theme.service.TopicToUserService.topicListV2/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ZhishuoListEntity>> topicListV2(@Field("page") int page, @Field("pageSize") int pageSize);

    @POST("me.tallaro.zhime.theme.service.TopicToUserService.searchTopics/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<List<SquareListItemEntity>>>> searchTopics(@Field("keyWord") String keyWord, @Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);

    @POST("me.tallaro.zhime.theme.service.TopicToUserService.searchPeople/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<List<SquareUserEntity>>>> searchPeople(@Field("keyWord") String keyWord, @Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);

    /**
     * attention and interestTopic send a key string beside the target id; what it means is decided
     * by the server.
     */
    @POST("me.tallaro.zhime.theme.service.TopicToUserService.attention/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> attention(@Field("targetUserId") long targetUserId, @Field("key") String key);

    @POST("me.tallaro.zhime.theme.service.TopicToUserService.delete/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> delete(@Field("topicId") long topicId);

    /**
     * canAtPeople is sent as the text "true" or "false"; forwardTopicV2 adds images and remark to
     * the same fields.
     */
    @POST("me.tallaro.zhime.theme.service.TopicToUserService.forwardTopic/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Long>>> forwardTopic(@Field("topicId") long topicId, @Field("content") String content, @Field("canAtPeople") boolean canAtPeople);

    @POST("me.tallaro.zhime.theme.service.TopicToUserService.forwardTopicV2/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Long>>> forwardTopicV2(@Field("topicId") long topicId, @Field("content") String content, @Field("images") String images, @Field("canAtPeople") boolean canAtPeople, @Field("remark") String remark);

    /**
     * topicId is a String here, while every other topic call takes a long, so a numeric id must be
     * converted before calling.
     */
    @POST("me.tallaro.zhime.theme.service.TopicToUserService.topicDetail/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<TopicDetailEntity>> topicDetail(@Field("topicId") String topicId, @Field("page") int page, @Field("pageSize") int pageSize);

    @POST("me.tallaro.zhime.theme.service.TopicToUserService.collectionTopics/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<List<ZhishuoListEntity.TopicsBean>>>> collectionTopics(@Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);

    @POST("me.tallaro.zhime.theme.service.TopicToUserService.collection/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> collection(@Field("topicId") long topicId);

    /**
     * Besides userId and relay, this call takes type plus pageIndex and pageSize.
     * peopleHomeNewPage sends only userId and relay and answers with UserDetailV2Entity.
     */
    @POST("me.tallaro.zhime.theme.service.TopicToUserService.peopleHomePage/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<UserDetailEntity>> peopleHomePage(@Field("userId") long userId, @Field("relay") String relay, @Field("type") String type, @Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);

    @POST("me.tallaro.zhime.theme.service.TopicToUserService.peopleHomeNewPage/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<UserDetailV2Entity>> peopleHomeNewPage(@Field("userId") long userId, @Field("relay") String relay);

    @POST("me.tallaro.zhime.theme.service.TopicToUserService.peopleAttentions/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<List<FansEntity>>>> peopleAttentions(@Field("userId") long userId, @Field("relay") String relay, @Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);

    @POST("me.tallaro.zhime.theme.service.TopicToUserService.peopleFans/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<List<FansEntity>>>> peopleFans(@Field("userId") long userId, @Field("relay") String relay, @Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);

    @POST("me.tallaro.zhime.theme.service.TopicToUserService.peopleTopics/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<List<ZhishuoListEntity.TopicsBean>>>> peopleTopics(@Field("userId") long userId, @Field("relay") String relay, @Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);

    /**
     * Although it is listed under the topic service, it pages with a long nextPage together with
     * limit and offset instead of page numbers.
     */
    @POST("me.tallaro.zhime.theme.service.TopicToUserService.getJobsByCompany/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<List<JobListItemEntity>>>> getJobsByCompany(@Field("nextPage") long nextPage, @Field("limit") int limit, @Field("offset") int offset);

    @POST("me.tallaro.zhime.theme.service.TopicToUserService.interestTopic/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> interestTopic(@Field("topicId") long topicId, @Field("key") String key);
}
