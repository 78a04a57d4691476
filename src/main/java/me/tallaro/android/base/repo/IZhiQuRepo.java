package me.tallaro.android.base.repo;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.base.entity.zhi.GankListEntity;
import me.tallaro.android.base.entity.zhi.zhiqu.ActivityUserEntity;
import me.tallaro.android.base.entity.zhi.zhiqu.ClockEntity;
import me.tallaro.android.base.entity.zhi.zhiqu.IdentityEntity;
import me.tallaro.android.base.entity.zhi.zhiqu.PrivacySettingEntity;
import me.tallaro.android.base.entity.zhi.zhiqu.ZhiQuDetailEntity;
import me.tallaro.android.base.entity.zhi.zhiqu.ZhiQuItemEntity;

/**
 * 知趣
 */
public interface IZhiQuRepo {

    //    我发起的活动
    Observable<List<ZhiQuItemEntity>> mySendActivitys(int page, int size);

    //    我参加的活动
    Observable<List<ZhiQuItemEntity>> myJoinActivitys(int page, int size);

    //    取得活动列表
    Observable<List<ZhiQuItemEntity>> activitys(int page, int size);

    //    保存我发起的活动
    Observable<Long> saveActivity(String activityType,
                         String coverPic,
                         String title,
                         long categoryId,
                         String categoryName,
                         String startDay,
                         String endDay,
                         String weekDays,
                         String startTime,
                         String endTime,
                         String enteredEndTime,
                         String detail,
                         long provinceId,
                         String provinceName,
                         long cityId,
                         String cityName,
                         long countryId,
                         String countryName,
                         String address);

    //    取得活动详情信息
    Observable<ZhiQuDetailEntity> getActivity(long activityId);

    //    保存活动参与人
    Observable<Boolean> joinActivity(long activityId, String name, String phone, String code);

    //    签到打卡
    Observable<Boolean> clockActivity(long activityId);

    //    取得签到信息
    Observable<List<ClockEntity>> getClocks(long activityId);

    //    取得参与人信息
    Observable<List<ActivityUserEntity>> getJoin(long activityId);

    //    取得榜单
    Observable<GankListEntity> getRank(long activityId, int page, int size);

    //    发送个人信息
    Observable<Boolean> updateSetInfo(long activityId, String logo, String nickName, int realNameType);

    //    获取个人设置详情信息
    Observable<PrivacySettingEntity> getSet(long activityId);

    //    发送个人设置开关状态
    Observable<Boolean> updateSet(long activityId);

    //    取得个人信息
    Observable<IdentityEntity> getInfos();
}
