/*
 * Declares the Retrofit endpoints of the address book: adding, answering and deleting friends,
 * setting remarks, listing new friends, syncing and backing up the local directory, and keeping a
 * blacklist. Every method is a form-encoded POST. Its relative path names a remote service method
 * followed by "/1.1.0/v1" and is resolved against the base URL of the Retrofit instance that
 * creates this interface. Arguments become form fields under the names given in @Field, with
 * numbers sent as their string form and null values left out. The reply is read as BaseType around
 * the payload type, mostly ResultImEntity or ResultEntity.
 */
package me.tallaro.android.base.network.service;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.base.entity.ResultEntity;
import me.tallaro.android.base.entity.UserEntity;
import me.tallaro.android.base.entity.contact.BackupLocalDTO;
import me.tallaro.android.base.entity.contact.BlockContactEntity;
import me.tallaro.android.base.entity.contact.ContactEntity;
import me.tallaro.android.base.entity.contact.ContentEntity;
import me.tallaro.android.base.entity.contact.NewFriendEntity;
import me.tallaro.android.base.entity.contact.ResultImEntity;
import me.tallaro.android.base.network.BaseType;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CircleContactAPI {

    /**
     * Targets the person by phone number; addFriendByUserId below sends the same request keyed by
     * a numeric user id instead.
     */
    @POST("me.tallaro.zhime.addressbook.service.AddressBookService.addFriend/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultImEntity>> addFriend(@Field("phone") String phone, @Field("reason") String reason);

    @POST("me.tallaro.zhime.addressbook.service.AddressBookService.addFriendByUserId/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultImEntity>> addFriendByUserId(@Field("userId") long userId, @Field("reason") String reason);

    @POST("me.tallaro.zhime.addressbook.service.AddressBookService.getAcceptInfo/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ContentEntity>> getAcceptInfo(@Field("requestId") long requestId);

    /**
     * Takes the same kind of requestId that getAcceptInfo reads. action is free text, so its
     * accepted values are set by the server and are not checked here.
     */
    @POST("me.tallaro.zhime.addressbook.service.AddressBookService.handleFriendRequest/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultImEntity>> handleFriendRequest(@Field("requestId") long requestId, @Field("action") String action);

    /**
     * pageMark is an int here but a String in backupsLocalDirectory and getLocalDirectory, so a
     * mark from one call needs converting before it can be passed to the others.
     */
    @POST("me.tallaro.zhime.addressbook.service.AdderssBooksBulkingService.acquireDifferentVersions/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ContactEntity>> acquireDifferentVersions(@Field("pageMark") int pageMark);

    @POST("me.tallaro.zhime.addressbook.service.AddressBookService.setRemarkToUser/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultImEntity>> setRemarkToUser(@Field("destUserId") long destUserId, @Field("nickname") String nickname, @Field("phone") String phone);

    @POST("me.tallaro.zhime.addressbook.service.AddressBookService.deleteFriend/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultImEntity>> deleteFriend(@Field("friendId") long friendId);

    @POST("me.tallaro.zhime.addressbook.service.AddressBookService.getUserInfoByImId/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<UserEntity>> getUserInfoByImId(@Field("imId") String imId);

    @POST("me.tallaro.zhime.addressbook.service.AddressBookService.getNewFriend/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<List<NewFriendEntity.NewFriendsEntity>>>> getNewFriend(@Field("page") int page, @Field("size") int size);

    @POST("me.tallaro.zhime.addressbook.service.AddressBookService.getNewsVersions/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Integer>>> getNewsVersions(@Field("phoneMarks") String phoneMarks);

    @POST("me.tallaro.zhime.addressbook.service.LocalDirectoryService.backupsLocalDirectory/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<BackupLocalDTO>> backupsLocalDirectory(@Field("pageMark") String pageMark, @Field("phoneNums") int phoneNums, @Field("clientId") String clientId);

    /**
     * The list element is fully qualified because the simple name ContactEntity is already taken
     * by the import used for acquireDifferentVersions; the two are different types.
     */
    @POST("me.tallaro.zhime.addressbook.service.AddressBookService.getLocalDirectory/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<List<me.tallaro.android.base.biz.contact.ContactEntity>>>> getLocalDirectory(@Field("pageMark") String pageMark);

    /**
     * Reading the blacklist goes through the address-book service, while saving and deleting
     * entries below use a BlackListService path outside the addressbook segment.
     */
    @POST("me.tallaro.zhime.addressbook.service.AddressBookService.getBlackList/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<List<BlockContactEntity>>>> getBlackList(@Field("page") int page, @Field("size") int size);

    @POST("me.tallaro.zhime.service.BlackListService.blackUserDelete/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> blackUserDelete(@Field("friendId") long friendId);

    @POST("me.tallaro.zhime.service.BlackListService.blackUserSave/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> blackUserSave(@Field("friendId") long friendId);

    @POST("me.tallaro.zhime.addressbook.service.AddressBookService.delFriendMessage/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> delFriendMessage(@Field("friendId") long friendId);
}
