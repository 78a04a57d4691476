/*
 * Declares the Retrofit calls for treaty records, with methods named after Oath posting to
 * TreatyLaunchService treaty paths. They launch, confirm, return, cancel, complete and delete a
 * treaty, read its detail and party list, page current and history lists, and post an evaluation.
 * Each method posts form fields to a path with a trailing slash and returns an RxJava Observable
 * of BaseType. Cancel, confirm, launch and return yield an OathStatusChangeEntity, while complete
 * and delete yield a ResultEntity of Boolean, so callers read the outcome from different types.
 */
package me.tallaro.android.base.network.service;

import io.reactivex.Observable;

import me.tallaro.android.base.entity.ResultEntity;
import me.tallaro.android.base.entity.oath.CommentPersonDTO;
import me.tallaro.android.base.entity.oath.CommentShareEntity;
import me.tallaro.android.base.entity.oath.OathCurListDTO;
import me.tallaro.android.base.entity.oath.OathDetailEntity;
import me.tallaro.android.base.entity.oath.OathStatusChangeEntity;
import me.tallaro.android.base.network.BaseType;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OathAPI {

    /**
     * 取消契约
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.treaty.service.TreatyLaunchService.cancelTreaty/1.1.0/v1/")
    Observable<BaseType<OathStatusChangeEntity>> cancelOath(@Field("id") long id);

    /**
     * 确认契约
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.treaty.service.TreatyLaunchService.confirmTreaty/1.1.0/v1/")
    Observable<BaseType<OathStatusChangeEntity>> comfirmOath(@Field("id") long id);


    /**
     * 完成契约
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.treaty.service.TreatyLaunchService.completeTreaty/1.1.0/v1/")
    Observable<BaseType<ResultEntity<Boolean>>> completeOath(@Field("id") long id);

    /**
     * 创建
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.treaty.service.TreatyLaunchService.launchTreaty/1.1.0/v1/")
    Observable<BaseType<OathStatusChangeEntity>> createOath(@Field("id") long id,
                                                   @Field("startTime") String startTime, @Field("endTime") String endTime,
                                                   @Field("provinceId") long provinceId, @Field("provinceName") String provinceName,
                                                   @Field("cityId") long cityId, @Field("cityName") String cityName,
                                                   @Field("countyId") long countyId, @Field("countyName") String countyName,
                                                   @Field("sendAddress") String sendAddress, @Field("partyA") String partyA,
                                                   @Field("partyB") String partyB, @Field("title") String title,
                                                   @Field("contents") String contents, @Field("images") String images,
                                                   @Field("attcs") String attcs, @Field("isLegalSupervision") Boolean isLegalSupervision);

    /**
     * 删除契约
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.treaty.service.TreatyLaunchService.deleteTreaty/1.1.0/v1/")
    Observable<BaseType<ResultEntity<Boolean>>> deleteOath(@Field("id") long id);

    /**
     * 评论契约
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.treaty.service.TreatyLaunchService.evaluateTreaty/1.1.0/v1/")
    Observable<BaseType<CommentShareEntity>> evaluateTreaty(@Field("treatyInfoId") long treatyInfoId,
                                                   @Field("scoreItemId") long scoreItemId, @Field("scoretitle") String scoreTitle,
                                                   @Field("comment") String comment, @Field("userId") long userId,
                                                   @Field("userName") String userName);

    /**
     * Fetches one treaty's detail by id from the treatyDetail path. The response is an
     * OathDetailEntity placed directly inside BaseType, with no ResultEntity layer between them.
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.treaty.service.TreatyLaunchService.treatyDetail/1.1.0/v1/")
    Observable<BaseType<OathDetailEntity>> getOathDetail(@Field("id") long id);

    /**
     * 契约历史
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.treaty.service.TreatyLaunchService.historyTreatyList/1.1.0/v1/")
    Observable<BaseType<OathCurListDTO>> getOathHistoryList(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * 契约列表信息
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.treaty.service.TreatyLaunchService.treatyList/1.1.0/v1/")
    Observable<BaseType<OathCurListDTO>> getOathList(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * 契约参与人列表
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.treaty.service.TreatyLaunchService.partyUserList/1.1.0/v1/")
    Observable<BaseType<CommentPersonDTO>> getPartyUserList(@Field("treatyInfoId") long treatyInfoId);


    /**
     * Posts the id to returnTreaty and yields an OathStatusChangeEntity, the same type that
     * cancel, confirm and launch return, rather than a Boolean result.
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.treaty.service.TreatyLaunchService.returnTreaty/1.1.0/v1/")
    Observable<BaseType<OathStatusChangeEntity>> returnOath(@Field("id") long id);


}
