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
    Observable<Long> saveActivity(String title,
                         String coverUrl,
                         String summary,
                         long typeId,
                         String address,
                         String lng,
                         String lat,
                         String adcode,
                         String startTime,
                         String endTime,
                         String signUpDeadline,
                         String content,
                         long maxUserNum,
                         String contactName,
                         long contactTel,
                         String contactEmail,
                         long presenterAttendeeThreshold,
                         String presenterName,
                         String presenterTel);

    //    取得活动详情信息
    Observable<ZhiQuDetailEntity> getActivity(long activityId);

    //    保存活动参与人
    Observable<Boolean> joinActivity(long activityId, String name, String phone, String province);

    //    签到打卡
    Observable<Boolean> clockActivity(long activityId);

    //    取得签到信息
    Observable<List<ClockEntity>> getClocks(long activityId);

    //    取得参与人信息
    Observable<List<ActivityUserEntity>> getJoin(long activityId);

    //    取得榜单
    Observable<GankListEntity> getRank(long activityId, int page, int size);

    //    发送个人信息
    Observable<Boolean> updateSetInfo(long page, String name, String mobile, int type);

    //    获取个人设置详情信息
    Observable<PrivacySettingEntity> getSet(long activityId);

    //    发送个人设置开关状态
    Observable<Boolean> updateSet(long activityId);

    //    取得个人信息
    Observable<IdentityEntity> getInfos();
}
