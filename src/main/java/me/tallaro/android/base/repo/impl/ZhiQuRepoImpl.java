/*
 * Repository that exposes the ZhiQu API of the ApiService singleton as RxJava Observables, one
 * method per endpoint, with no fields or shared state, so the methods can be called in any order.
 * Each method forwards its arguments unchanged and composes RxHelper.handleResult() onto the API
 * stream. Where the typed stream still carries a ResultEntity wrapper, a map step emits only
 * getResult(). Where it does not, the value passes through as it is.
 */
package me.tallaro.android.base.repo.impl;

import io.reactivex.functions.Function;

import java.util.List;

import me.tallaro.android.base.entity.ResultEntity;
import me.tallaro.android.base.entity.zhi.GankListEntity;
import me.tallaro.android.base.entity.zhi.zhiqu.ActivityUserEntity;
import me.tallaro.android.base.entity.zhi.zhiqu.ClockEntity;
import me.tallaro.android.base.entity.zhi.zhiqu.IdentityEntity;
import me.tallaro.android.base.entity.zhi.zhiqu.PrivacySettingEntity;
import me.tallaro.android.base.entity.zhi.zhiqu.ZhiQuDetailEntity;
import me.tallaro.android.base.entity.zhi.zhiqu.ZhiQuItemEntity;
import me.tallaro.android.base.network.ApiService;
import me.tallaro.android.base.network.RxHelper;
import me.tallaro.android.base.repo.IZhiQuRepo;

public class ZhiQuRepoImpl implements IZhiQuRepo {

    @Override
    public io.reactivex.Observable<IdentityEntity> getInfos() {
        // There is no map step here: handleResult() already yields IdentityEntity, so the caller
        // gets that object as it is.
        return ApiService.getInstance().getZhiQuAPI().getInfos().compose(RxHelper.handleResult());
    }

    @Override
    public io.reactivex.Observable<Long> saveActivity(String activityType, String coverPic, String title, long categoryId, String categoryName, String startDay, String endDay, String weekDays, String startTime, String endTime, String enteredEndTime, String detail, long provinceId, String provinceName, long cityId, String cityName, long countryId, String countryName, String address) {
        // All nineteen arguments go to the API in this exact order. Most are Strings, so swapping
        // two of them still compiles and sends the wrong field, which means the order must be kept
        // in step with the API declaration.
        return ApiService.getInstance().getZhiQuAPI().saveActivity(activityType, coverPic, title, categoryId, categoryName, startDay, endDay, weekDays, startTime, endTime, enteredEndTime, detail, provinceId, provinceName, cityId, cityName, countryId, countryName, address).compose(RxHelper.handleResult()).map(new Function<ResultEntity<Long>, Long>() {
            @Override
            public Long apply(ResultEntity<Long> longResultEntity) throws Exception {
                // RxJava 2 rejects null from map, so a ResultEntity whose result is null ends the
                // stream with an error instead of emitting a value. The same holds for every
                // getResult() unwrap in this class.
                return longResultEntity.getResult();
            }
        });
    }

    @Override
    public io.reactivex.Observable<List<ZhiQuItemEntity>> activitys(int pageNo, int pageSize) {
        // pageNo and pageSize go out unchecked. Whether paging counts from 0 or 1 is left to the
        // server.
        return ApiService.getInstance().getZhiQuAPI().activitys(pageNo, pageSize).compose(RxHelper.handleResult()).map(new Function<ResultEntity<List<ZhiQuItemEntity>>, List<ZhiQuItemEntity>>() {
            @Override
            public List<ZhiQuItemEntity> apply(ResultEntity<List<ZhiQuItemEntity>> listResultEntity) throws Exception {
                return listResultEntity.getResult();
            }
        });
    }

    @Override
    public io.reactivex.Observable<ZhiQuDetailEntity> getActivity(long activityId) {
        // Same shape as getInfos: a single endpoint whose handled value is already the entity, so
        // no unwrapping is needed.
        return ApiService.getInstance().getZhiQuAPI().getActivity(activityId).compose(RxHelper.handleResult());
    }

    @Override
    public io.reactivex.Observable<GankListEntity> getRank(long activityId, int pageNo, int pageSize) {
        // The activity id and the paging pair go to the endpoint together. Unlike the activity
        // lists, the result stays a GankListEntity rather than a List.
        return ApiService.getInstance().getZhiQuAPI().getRank(activityId, pageNo, pageSize).compose(RxHelper.handleResult());
    }

    @Override
    public io.reactivex.Observable<PrivacySettingEntity> getSet(long activityId) {
        return ApiService.getInstance().getZhiQuAPI().getSet(activityId).compose(RxHelper.handleResult());
    }

    @Override
    public io.reactivex.Observable<Boolean> joinActivity(long activityId, String name, String phone, String code) {
        // The name, phone and code reach the API as given, with no trimming or validation here.
        return ApiService.getInstance().getZhiQuAPI().joinActivity(activityId,name,phone,code).compose(RxHelper.handleResult()).map(new Function<ResultEntity<Boolean>, Boolean>() {
            @Override
            public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                // A false result is emitted as a normal value. Callers must check the Boolean as
                // well as handling onError.
                return booleanResultEntity.getResult();
            }
        });
    }

    @Override
    public io.reactivex.Observable<Boolean> clockActivity(long activityId) {
        // Only the activity id is sent. The outcome is unwrapped to a Boolean in the same way as
        // joinActivity.
        return ApiService.getInstance().getZhiQuAPI().clockActivity(activityId).compose(RxHelper.handleResult()).map(new Function<ResultEntity<Boolean>, Boolean>() {
            @Override
            public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                return booleanResultEntity.getResult();
            }
        });
    }

    @Override
    public io.reactivex.Observable<Boolean> updateSet(long activityId) {
        // Only the activity id is sent, with no setting value. The returned Boolean is unwrapped
        // as in joinActivity.
        return ApiService.getInstance().getZhiQuAPI().updateSet(activityId).compose(RxHelper.handleResult()).map(new Function<ResultEntity<Boolean>, Boolean>() {
            @Override
            public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                return booleanResultEntity.getResult();
            }
        });
    }

    @Override
    public io.reactivex.Observable<Boolean> updateSetInfo(long activityId, String logo, String nickName, int realNameType) {
        // logo, nickName and realNameType are sent for that activity's settings, and success comes
        // back as an unwrapped Boolean.
        return ApiService.getInstance().getZhiQuAPI().updateSetInfo(activityId,logo, nickName, realNameType).compose(RxHelper.handleResult()).map(new Function<ResultEntity<Boolean>, Boolean>() {
            @Override
            public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                return booleanResultEntity.getResult();
            }
        });
    }

    @Override
    public io.reactivex.Observable<List<ClockEntity>> getClocks(long id) {
        // The id is forwarded as is. The resulting list of ClockEntity is unwrapped from
        // ResultEntity.
        return ApiService.getInstance().getZhiQuAPI().getClocks(id).compose(RxHelper.handleResult()).map(new Function<ResultEntity<List<ClockEntity>>, List<ClockEntity>>() {
            @Override
            public List<ClockEntity> apply(ResultEntity<List<ClockEntity>> listResultEntity) throws Exception {
                return listResultEntity.getResult();
            }
        });
    }

    @Override
    public io.reactivex.Observable<List<ZhiQuItemEntity>> myJoinActivitys(int pageNo, int pageSize) {
        // Paging works as in activitys, but against the endpoint for the current user's joined
        // activities.
        return ApiService.getInstance().getZhiQuAPI().myJoinActivitys(pageNo, pageSize).compose(RxHelper.handleResult()).map(new Function<ResultEntity<List<ZhiQuItemEntity>>, List<ZhiQuItemEntity>>() {
            @Override
            public List<ZhiQuItemEntity> apply(ResultEntity<List<ZhiQuItemEntity>> listResultEntity) throws Exception {
                return listResultEntity.getResult();
            }
        });
    }

    @Override
    public io.reactivex.Observable<List<ZhiQuItemEntity>> mySendActivitys(int pageNo, int pageSize) {
        // Paging works as in activitys, but against the endpoint for activities the current user
        // sent.
        return ApiService.getInstance().getZhiQuAPI().mySendActivitys(pageNo, pageSize).compose(RxHelper.handleResult()).map(new Function<ResultEntity<List<ZhiQuItemEntity>>, List<ZhiQuItemEntity>>() {
            @Override
            public List<ZhiQuItemEntity> apply(ResultEntity<List<ZhiQuItemEntity>> listResultEntity) throws Exception {
                return listResultEntity.getResult();
            }
        });
    }

    @Override
    public io.reactivex.Observable<List<ActivityUserEntity>> getJoin(long activityId) {
        // Returns the ActivityUserEntity list for one activity, unwrapped from ResultEntity and
        // with no paging parameters.
        return ApiService.getInstance().getZhiQuAPI().getJoin(activityId).compose(RxHelper.handleResult()).map(new Function<ResultEntity<List<ActivityUserEntity>>, List<ActivityUserEntity>>() {
            @Override
            public List<ActivityUserEntity> apply(ResultEntity<List<ActivityUserEntity>> listResultEntity) throws Exception {
                return listResultEntity.getResult();
            }
        });
    }


}
