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
 * (partyId and partyName, userId and userName, settlement and settName, type and typeName), so
 * every pair must describe the same item. Status changes emit OathStatusChangeEntity, while
 * completeOath and deleteOath emit only a Boolean.
 */
public interface IOathRepo {

    //创建契约
    Observable<OathStatusChangeEntity> createOath(long partyId,
                                         @Nullable String partyName,
                                         @Nullable String category,
                                         long userId,
                                         String userName,
                                         long settlement,
                                         String settName,
                                         long type,String typeName,
                                         @Nullable String tags,
                                         @Nullable String salaryExtra,
                                         @Nullable String deadline,
                                         @Nullable String description,
                                         @Nullable String nameEditText,
                                         String phoneNo,
                                         String remark,
                                         boolean isEditType);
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
    Observable<CommentShareEntity> evaluateTreaty(@Nullable long itemId,
                                         @Nullable long userId,
                                         @Nullable String name,
                                         @Nullable String text,
                                         @Nullable long parentId,
                                         @Nullable String source);
}
