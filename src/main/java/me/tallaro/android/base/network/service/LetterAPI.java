/*
 * Declares the Retrofit calls for the recommendation service. They list demands and recommended
 * people, read a recommendation body, send, delete and toggle recommendations, and invite a
 * company. Each method posts to a relative path that names a service method, a 1.1.0 version and a
 * v1 or v2 segment, and Retrofit resolves that path against the base URL of the Retrofit instance
 * in use. Every method is @FormUrlEncoded, so its @Field arguments go into the request body as
 * form pairs. Results come back as an RxJava Observable of BaseType, often wrapping ResultEntity,
 * and with Retrofit's RxJava adapter the request is sent only when the Observable is subscribed.
 */
package me.tallaro.android.base.network.service;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.base.entity.ResultEntity;
import me.tallaro.android.base.entity.letter.LetterDetailEntity;
import me.tallaro.android.base.entity.letter.LetterEntity;
import me.tallaro.android.base.entity.letter.PushCompanyEntity;
import me.tallaro.android.base.entity.letter.SelectLetterEntity;
import me.tallaro.android.base.entity.profile.InviteRefferEntity;
import me.tallaro.android.base.network.BaseType;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LetterAPI {

    /**
     * 关闭或打开分销
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.service.RecommendationService.closeOrOpenRecommend/1.1.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> closeOrOpenRecommend(@Field("id") long id);

    /**
     * 删除推荐
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.service.RecommendationService.delRecommend/1.1.0/v1/")
    Observable<BaseType<ResultEntity<Boolean>>> delRecommend(@Field("id") long id);

    /**
     * 需求
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.service.RecommendationService.demands/1.1.0/v1/")
    Observable<BaseType<ResultEntity<List<PushCompanyEntity>>>> demands(@Field("searchKey") String searchKey,
                                                               @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);


    /**
     * 所有推荐人
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.service.RecommendationService.getAllRecommendedPerson/1.1.0/v1/")
    Observable<BaseType<SelectLetterEntity>> getAllRecommendedPerson(@Field("recommentType") String recommentType, @Field("demandId") long demandId,
                                                            @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);


    /**
     * 获取邀请列表
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.service.RecommendationService.getInvitationRecord/1.1.0/v2/")
    Observable<BaseType<ResultEntity<List<LetterEntity>>>> getInvitationRecord(@Field("recommentType") String recommentType, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    /**
     * 获取推荐信详情
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.service.RecommendationService.getRecommendationBody/1.1.0/v2/")
    Observable<BaseType<LetterDetailEntity>> getRecommendationBody(@Field("id") long id);

    /**
     * Posts to the same getRecommendationBody path and v2 segment as the method above and yields
     * the same LetterDetailEntity, but this path has no trailing slash. Retrofit uses the two
     * strings as written, so they form two distinct URLs, and it is the server that decides
     * whether both reach the same handler.
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.service.RecommendationService.getRecommendationBody/1.1.0/v2")
    Observable<BaseType<LetterDetailEntity>> getRecommendationBodyV2(@Field("id") long id);

    /**
     * 推荐人
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.service.RecommendationService.getRecommendedPerson/1.1.0/v2")
    Observable<BaseType<ResultEntity<List<LetterEntity>>>> getRecommendedPersonV2(@Field("recommentType") String recommentType, @Field("searchKey") String searchKey,
                                                                         @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);


    /**
     * 邀请分销
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.service.RecommendationService.invitationRecommendedCompany/1.1.0/v1")
    Observable<BaseType<InviteRefferEntity>> invitationRecommendedCompany(@Field("name") String name, @Field("phone") String phone,
                                                                 @Field("companyName") String companyName);

    /**
     * 发送推荐
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.service.RecommendationService.sendRecommend/1.1.0/v1/")
    Observable<BaseType<ResultEntity<Boolean>>> sendRecommend(@Field("recommendIds") String recommendIds, @Field("demandId") long demandId);


}
