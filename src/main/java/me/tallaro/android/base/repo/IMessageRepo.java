/*
 * Message calls: a paged list of new-point entries filtered by a type String, deleting entries by
 * a single String of ids, the unread count as an Integer, the message list, the members of a
 * conversation keyed by a long id, and an invitation into a tribe. Every call emits its result
 * through an RxJava Observable.
 */
package me.tallaro.android.base.repo;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.base.entity.message.MemberDTO;
import me.tallaro.android.base.entity.message.MessageEntity;
import me.tallaro.android.base.entity.message.MessageInviteDTO;
import me.tallaro.android.base.entity.message.NewPointMessageEntity;

public interface IMessageRepo {

    //新朋友列表
    Observable<List<MessageEntity>> newPoint_newpoints(String newpointType, int pageNo, int pageSize);
    //删除新朋友
    Observable<Boolean> delNewpoints(String ids);

    //获取红点
    Observable<Integer> messageUnderRead();

    //获取消息列表
    Observable<NewPointMessageEntity> getMessageList();

    //获取群成员列表
    Observable<List<MemberDTO>> getMemberList(long conversationId);
    //发起邀请
    Observable<MessageInviteDTO> invitedRegistered(long inUserId, long tribeId, String inviteName);
}
