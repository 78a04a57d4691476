/*
 * Declares the Retrofit endpoints for activities. It covers listing the ones the user published,
 * joined or can browse, creating one, and reading an activity's details, participants, check-in
 * records and rank. It also covers reading and updating privacy settings, fetching identity
 * information, and joining or checking in. Each method is an HTTP POST whose relative path names a
 * remote service method, with parameters sent as form fields and the reply delivered as an RxJava
 * Observable of BaseType around the payload, often a ResultEntity. List calls page with pageNo and
 * pageSize, and the interface keeps no state between calls.
 */
package me.tallaro.android.base.network.service;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.base.entity.ResultEntity;
import me.tallaro.android.base.entity.zhi.GankListEntity;
import me.tallaro.android.base.entity.zhi.zhiqu.ActivityUserEntity;
import me.tallaro.android.base.entity.zhi.zhiqu.ClockEntity;
import me.tallaro.android.base.entity.zhi.zhiqu.IdentityEntity;
import me.tallaro.android.base.entity.zhi.zhiqu.PrivacySettingEntity;
import me.tallaro.android.base.entity.zhi.zhiqu.ZhiQuDetailEntity;
import me.tallaro.android.base.entity.zhi.zhiqu.ZhiQuItemEntity;
import me.tallaro.android.base.network.BaseType;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ZhiQuAPI {

    /**
     * 获取活动（自己发布）
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.activity.service.ActivityToUserService.mySendActivitys/1.1.0/v1")
    Observable<BaseType<ResultEntity<List<ZhiQuItemEntity>>>> mySendActivitys(@Field(value = "pageNo") int pageNo, @Field(value = "pageSize") int pageSize);

    /**
     * 获取活动（自己加入的）
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.activity.service.ActivityToUserService.myJoinActivitys/1.1.0/v1")
    Observable<BaseType<ResultEntity<List<ZhiQuItemEntity>>>> myJoinActivitys(@Field(value = "pageNo") int pageNo, @Field(value = "pageSize") int pageSize);

    /**
     * 获取活动
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.activity.service.ActivityToUserService.activitys/1.1.0/v1")
    Observable<BaseType<ResultEntity<List<ZhiQuItemEntity>>>> activitys(@Field(value = "pageNo") int pageNo, @Field(value = "pageSize") int pageSize);

    /**
     * 保存活动
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.activity.service.ActivityToUserService.saveActivity/1.1.0/v1")
    Observable<BaseType<ResultEntity<Long>>> saveActivity(
            @Field("activityType") String activityType, @Field("coverPic") String coverPic, @Field("title") String title,
            @Field("categoryId") long categoryId, @Field("categoryName") String categoryName, @Field("starDay") String starDay,
            @Field("endDay") String endDay, @Field("weekDays") String weekDays, @Field("starTime") String starTime,
            @Field("endTime") String endTime, @Field("enteredEndTime") String enteredEndTime, @Field("detail") String detail,
            @Field("provinceId") long provinceId, @Field("proviceName") String proviceName, @Field("cityId") long cityId,
            @Field("cityName") String cityName, @Field("countryId") long countryId, @Field("countryName") String countryName, @Field("address") String address);

    /**
     * 获取活动详情
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.activity.service.ActivityToUserService.getActivity/1.1.0/v1")
    Observable<BaseType<ZhiQuDetailEntity>> getActivity(@Field(value = "id") long id);

    /**
     * 获取参与者
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.activity.service.ActivityToUserService.getJoin/1.1.0/v1")
    Observable<BaseType<ResultEntity<List<ActivityUserEntity>>>> getJoin(@Field(value = "id") long id);


    /**
     * 获取打卡记录
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.activity.service.ActivityToUserService.getClocks/1.1.0/v1")
    Observable<BaseType<ResultEntity<List<ClockEntity>>>> getClocks(@Field(value = "id") long id);

    /**
     * 获取身份认证信息
     */
    @POST("me.tallaro.zhime.activity.service.ActivityToUserService.getInfos/1.1.0/v1")
    Observable<BaseType<IdentityEntity>> getInfos();

    /**
     * 获取参与者权限
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.activity.service.ActivityToUserService.getSet/1.1.0/v1")
    Observable<BaseType<PrivacySettingEntity>> getSet(@Field(value = "id") long id);

    /**
     * 更新参与者权限
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.activity.service.ActivityToUserService.updateSet/1.1.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> updateSet(@Field(value = "id") long id);

    /**
     * 更新个人信息权限
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.activity.service.ActivityToUserService.updateSetInfo/1.1.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> updateSetInfo(
            @Field(value = "id") long id, @Field(value = "logo") String logo,
            @Field(value = "nickName") String nickName,
            @Field(value = "realNameType") int realNameType);

    /**
     * 加入活动
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.activity.service.ActivityToUserService.joinActivity/1.1.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> joinActivity(
            @Field(value = "id") long id, @Field(value = "name") String name,
            @Field(value = "phone") String phone, @Field(value = "code") String code);

    /**
     * 打卡活动
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.activity.service.ActivityToUserService.clockActivity/1.1.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> clockActivity(@Field(value = "id") long id);

    /**
     * 获取打卡排行
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.activity.service.ActivityToUserService.getRank/1.1.0/v1")
    Observable<BaseType<GankListEntity>> getRank(
            @Field(value = "id") long id, @Field(value = "pageNo") int pageNo, @Field(value = "pageSize") int pageSize);

}
