package me.tallaro.android.base.repo;

import io.reactivex.e;

import java.util.List;

import me.tallaro.android.base.entity.message.MemberDTO;
import me.tallaro.android.base.entity.message.MessageEntity;
import me.tallaro.android.base.entity.message.MessageInviteDTO;
import me.tallaro.android.base.entity.message.NewPointMessageEntity;

/**
 * Message calls. getMessageList and messageUnderRead take no arguments. The paged call uses pageNo
 * and pageSize.
 */
public interface IMessageRepo {

    //新朋友列表
    e<List<MessageEntity>> newPoint_newpoints(String type, int pageNo, int pageSize);
    //删除新朋友
    e<Boolean> delNewpoints(String msgId);

    //获取红点
    e<Integer> messageUnderRead();

    //获取消息列表
    e<NewPointMessageEntity> getMessageList();

    //获取群成员列表
    e<List<MemberDTO>> getMemberList(long conversationId);
    //发起邀请
    e<MessageInviteDTO> invitedRegistered(long fromId, long fromGender, String type);
}
