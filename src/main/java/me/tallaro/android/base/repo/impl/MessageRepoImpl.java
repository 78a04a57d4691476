/*
 * Fetches chat groups, system messages and members and exposes each as an RxJava Observable for
 * IMessageRepo callers. Each method gets the message API from the ApiService singleton at call
 * time, forwards its arguments and applies RxHelper.handleResult(). The list, count and Boolean
 * calls add a map that casts to ResultEntity and unwraps getResult(); the others return the
 * handled value directly. The class keeps no state.
 */
package me.tallaro.android.base.repo.impl;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

import me.tallaro.android.base.entity.ResultEntity;
import me.tallaro.android.base.entity.message.MemberDTO;
import me.tallaro.android.base.entity.message.MessageEntity;
import me.tallaro.android.base.entity.message.MessageInviteDTO;
import me.tallaro.android.base.entity.message.NewPointMessageEntity;
import me.tallaro.android.base.network.ApiService;
import me.tallaro.android.base.network.RxHelper;
import me.tallaro.android.base.repo.IMessageRepo;

public class MessageRepoImpl implements IMessageRepo {

    //群聊列表 新点newpoints 新群 newgroups
    @Override
    public Observable<NewPointMessageEntity> getMessageList() {
        // The repository name differs from the API method it calls, newPoint_newGroups; no map is
        // applied.
        return ApiService.getInstance().getMessageAPI().newPoint_newGroups().compose(RxHelper.handleResult());
    }

    //消息未读状态
    @Override
    public Observable<Integer> messageUnderRead() {
        // Unwraps the Integer count. A null payload is refused by map and reaches the subscriber
        // as onError, so an emitted count is never null.
        return ApiService.getInstance().getMessageAPI().messageUnderRead().compose(RxHelper.handleResult()).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return extract((ResultEntity<Integer>) o);
            }

            public Integer extract(ResultEntity<Integer> entity) throws Exception {
                return entity.getResult();
            }
        });
    }

    //获取系统消息列表
    @Override
    public Observable<List<MessageEntity>> newPoint_newpoints(String newpointType, int page, int size) {
        // newpointType selects the message kind and is forwarded as a plain String; page and size
        // follow in that order.
        return ApiService.getInstance().getMessageAPI().newPoint_newpoints(newpointType, page, size).compose(RxHelper.handleResult()).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return extract((ResultEntity<List<MessageEntity>>) o);
            }

            public List<MessageEntity> extract(ResultEntity<List<MessageEntity>> entity) throws Exception {
                return entity.getResult();
            }
        });
    }

    //删除系统消息(单个删除与批量删除)
    @Override
    public Observable<Boolean> delNewpoints(String ids) {
        // ids is forwarded as given. This method neither splits nor validates it.
        return ApiService.getInstance().getMessageAPI().delNewpoints(ids).compose(RxHelper.handleResult()).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                // Only the ResultEntity class is checked by this cast; the Boolean inside is not
                // tested until it is read.
                return extract((ResultEntity<Boolean>) o);
            }

            public Boolean extract(ResultEntity<Boolean> entity) throws Exception {
                return entity.getResult();
            }
        });
    }

    //获取群或者邀请人成员 列表
    @Override
    public Observable<List<MemberDTO>> getMemberList(long groupId) {
        // groupId is the only argument; the member list is unwrapped from the ResultEntity.
        return ApiService.getInstance().getMessageAPI().getMemberList(groupId).compose(RxHelper.handleResult()).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return extract((ResultEntity<List<MemberDTO>>) o);
            }

            public List<MemberDTO> extract(ResultEntity<List<MemberDTO>> entity) throws Exception {
                return entity.getResult();
            }
        });
    }

    //邀请通讯录
    @Override
    public Observable<MessageInviteDTO> invitedRegistered(long inUserId, long tribeId, String inviteName) {
        // inUserId and tribeId are both long, so swapping them compiles silently.
        return ApiService.getInstance().getMessageAPI().invitedRegistered(inUserId, tribeId, inviteName).compose(RxHelper.handleResult());
    }
}
