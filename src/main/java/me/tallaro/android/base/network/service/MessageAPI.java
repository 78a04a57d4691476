/*
 * Declares the Retrofit calls for the message center and group members. They count unread
 * messages, page messages by type, fetch unread new groups, delete messages, list the members of a
 * tribeId and invite a user into it. Each method posts to a service-method path and returns an
 * RxJava Observable of BaseType, so the request is sent only when the Observable is subscribed.
 */
package me.tallaro.android.base.network.service;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.base.entity.ResultEntity;
import me.tallaro.android.base.entity.message.MemberDTO;
import me.tallaro.android.base.entity.message.MessageEntity;
import me.tallaro.android.base.entity.message.MessageInviteDTO;
import me.tallaro.android.base.entity.message.NewPointMessageEntity;
import me.tallaro.android.base.network.BaseType;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MessageAPI {


    /**
     * 删除消息绑定用户得信息
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.newpoint.service.NewpointService.delNewpoints/1.1.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> delNewpoints(@Field("ids") String ids);

    /**
     * 查群成员
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.addressbook.service.CrowdService.getMemberList/1.1.0/v1")
    Observable<BaseType<ResultEntity<List<MemberDTO>>>> getMemberList(@Field("tribeId") long tribeId);

    /**
     * 邀请注册绑定用户
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.addressbook.service.CrowdService.invitedRegistered/1.1.0/v1")
    Observable<BaseType<MessageInviteDTO>> invitedRegistered(@Field("userId") long userId, @Field("tribeId") long tribeId,
                                                    @Field("inviteName") String inviteName);


    /**
     * 消息中心未读消息
     */
    @POST("me.tallaro.zhime.newpoint.service.NewpointService.messageUnderRead/1.1.0/v1")
    Observable<BaseType<ResultEntity<Integer>>> messageUnderRead();

    /**
     * 消息中心,未读新群组
     */
    @POST("me.tallaro.zhime.newpoint.service.NewpointService.newGroups/1.1.0/v1")
    Observable<BaseType<NewPointMessageEntity>> newPoint_newGroups();

    /**
     * 消息中心,消息查询
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.newpoint.service.NewpointService.newpoints/1.1.0/v1")
    Observable<BaseType<ResultEntity<List<MessageEntity>>>> newPoint_newpoints(@Field("newpointType") String newpointType,
                                                                      @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);


}
