/*
 * Declares gateway calls for Retrofit. Each method POSTs to a path made of a service name, a
 * method name and a version segment, relative to the Retrofit instance's base URL. Each returns an
 * Observable whose payload is wrapped in BaseType. Methods with @Field parameters are
 * form-encoded, which Retrofit requires for @Field, and the three without parameters send no
 * fields. Nothing is sent until the Observable is subscribed, so a caller can keep the Disposable
 * with BaseFragment.addSubscription to end the request with its view.
 */
package me.tallaro.android.base.network.service;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.base.entity.BaiduAccessToken;
import me.tallaro.android.base.entity.ComplainReportEntity;
import me.tallaro.android.base.entity.ResultEntity;
import me.tallaro.android.base.entity.ShareDataEntity;
import me.tallaro.android.base.entity.ZMAdEntity;
import me.tallaro.android.base.entity.comments.CommentsAllEntity;
import me.tallaro.android.base.network.BaseType;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BizRepoAPI {

    /**
     * The String payload arrives wrapped twice, in BaseType and then ResultEntity, so callers
     * unwrap both.
     */
    @POST("me.tallaro.inside.uc.center.area.ChinaAreaService.getAreaFileUrl/1.1.0/v1")
    Observable<BaseType<ResultEntity<String>>> getAreaFileUrl();

    @POST("me.tallaro.zhime.service.ShareService.getShareUrl/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ShareDataEntity>> getShareUrl(@Field("targetId") String targetId, @Field("type") String type, @Field("title") String title);

    @POST("me.tallaro.zhime.mtop.AdService.getLoadAd/1.1.0/v1")
    Observable<BaseType<ZMAdEntity>> getLoadAd();

    /**
     * sourceId is a primitive long, so it is always sent, 0 included.
     */
    @POST("me.tallaro.zhime.service.BizService.doComplain/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> doComplain(@Field("classify") String classify, @Field("sourceId") long sourceId, @Field("reason") String reason);

    @POST("me.tallaro.zhime.service.BizService.doCommentReply/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> doCommentReply(@Field("sourceId") long sourceId, @Field("topicId") long topicId, @Field("type") String type, @Field("extra") String extra, @Field("entityId") long entityId);

    @POST("me.tallaro.zhime.service.BizService.getBaiduAccessToken/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<BaiduAccessToken>> getBaiduAccessToken(@Field("type") String type);

    @POST("me.tallaro.zhime.service.BizService.getIndustryFileUrl/1.1.0/v1")
    Observable<BaseType<ResultEntity<String>>> getIndustryFileUrl();

    /**
     * Ten fields in one form. Coordinates travel as text, realNameType is always sent, and any
     * null String such as imageUrls is omitted.
     */
    @POST("me.tallaro.zhime.service.BizService.sendCommentV2/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Integer>>> sendCommentV2(@Field("goalId") String goalId, @Field("goalType") String goalType, @Field("content") String content, @Field("imageUrls") String imageUrls, @Field("lat") String lat, @Field("lng") String lng, @Field("city") String city, @Field("userName") String userName, @Field("logo") String logo, @Field("realNameType") int realNameType);

    /**
     * Here the comment id is a long, while favor takes its id as a String and sendReplaceV2 takes
     * an int commentId, so callers convert per call.
     */
    @POST("me.tallaro.zhime.service.BizService.delComment/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> delComment(@Field("commentId") long commentId);

    @POST("me.tallaro.zhime.circle.service.CircleService.favor/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> favor(@Field("id") String id, @Field("source") String source);

    @POST("me.tallaro.zhime.service.BizService.down/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> down(@Field("isTopicId") long isTopicId, @Field("fileId") String fileId);

    /**
     * The boolean isAnonymous is sent as the text true or false, and the two int fields are always
     * present.
     */
    @POST("me.tallaro.zhime.service.BizService.sendReplaceV2/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Integer>>> sendReplaceV2(@Field("content") String content, @Field("type") String type, @Field("beReplyId") String beReplyId, @Field("extra") String extra, @Field("isAnonymous") boolean isAnonymous, @Field("imageUrls") String imageUrls, @Field("commentId") int commentId, @Field("audio") String audio, @Field("beReplyAnonymousId") int beReplyAnonymousId);

    /**
     * Returns one page of comments selected by pageNum and pageSize, ordered by orderBy.
     */
    @POST("me.tallaro.zhime.service.BizService.comments/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<CommentsAllEntity>> comments(@Field("goalId") long goalId, @Field("goalType") String goalType, @Field("orderBy") String orderBy, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * The list of classifications is nested inside ResultEntity within BaseType.
     */
    @POST("me.tallaro.zhime.rating.client.RatingClientService.getClassifys/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<List<ComplainReportEntity>>>> getClassifys(@Field("sourceType") String sourceType);
}
