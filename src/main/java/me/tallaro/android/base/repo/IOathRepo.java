package me.tallaro.android.base.repo;

import android.support.annotation.Nullable;

import io.reactivex.Observable;

import me.tallaro.android.base.entity.oath.CommentPersonDTO;
import me.tallaro.android.base.entity.oath.CommentShareEntity;
import me.tallaro.android.base.entity.oath.OathCurListDTO;
import me.tallaro.android.base.entity.oath.OathDetailEntity;
import me.tallaro.android.base.entity.oath.OathStatusChangeEntity;

/**
 * Contract calls keyed by a long packetId. In createOath, each id is followed by its display name
 * (provinceId and provinceName, cityId and cityName, countyId and countyName), so
 * every pair must describe the same item. Status changes emit OathStatusChangeEntity, while
 * completeOath and deleteOath emit only a Boolean.
 */
public interface IOathRepo {

    //创建契约
    Observable<OathStatusChangeEntity> createOath(long packetId,
                                         @Nullable String startTime,
                                         @Nullable String endTime,
                                         long provinceId,
                                         String provinceName,
                                         long cityId,
                                         String cityName,
                                         long countyId,String countyName,
                                         @Nullable String sendAddress,
                                         @Nullable String partyA,
                                         @Nullable String partyB,
                                         @Nullable String title,
                                         @Nullable String contents,
                                         String images,
                                         String attcs,
                                         boolean isLegalSupervision);
    //契约列表
    Observable<OathCurListDTO> getOathList(int pageNo, int pageSize);

    //历史记录
    Observable<OathCurListDTO> getOathHistoryList(int pageNo, int pageSize);

    //撤销发布
    Observable<OathStatusChangeEntity> cancelOath(long packetId);

    //退回发布
    Observable<OathStatusChangeEntity> returnOath(long packetId);

    //确认契约
    Observable<OathStatusChangeEntity> comfirmOath(long packetId);

    //获取参与人列表
    Observable<CommentPersonDTO> getPartyUserList(@Nullable long packetId);

    //点击完成
    Observable<Boolean> completeOath(long packetId);

    //获取契约详情 （契约/共同体）
    Observable<OathDetailEntity> getOathDetail(long packetId);

    //删除契约
    Observable<Boolean> deleteOath(long packetId);

    //评论
    Observable<CommentShareEntity> evaluateTreaty(@Nullable long treatyInfoId,
                                         @Nullable long scoreItemId,
                                         @Nullable String scoreTitle,
                                         @Nullable String comment,
                                         @Nullable long userId,
                                         @Nullable String userName);
}
