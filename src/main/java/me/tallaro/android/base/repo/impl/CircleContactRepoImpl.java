/*
 * Implements ICircleContactRepo by looking up ApiService.getInstance().getCircleContactAPI() on
 * every call, with no cached field, and passing the stream through RxHelper.handleResult(). The
 * methods that return ResultImEntity, ContentEntity or ContactEntity then apply a map whose
 * function returns its input, so they emit what handleResult emits. The list, Boolean and Integer
 * methods unwrap a ResultEntity with getResult(). The rest return the composed stream directly.
 * The class has no fields, so calls share no state.
 */
package me.tallaro.android.base.repo.impl;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

import me.tallaro.android.base.entity.ResultEntity;
import me.tallaro.android.base.entity.UserEntity;
import me.tallaro.android.base.entity.contact.BackupLocalDTO;
import me.tallaro.android.base.entity.contact.BlockContactEntity;
import me.tallaro.android.base.entity.contact.ContactEntity;
import me.tallaro.android.base.entity.contact.ContentEntity;
import me.tallaro.android.base.entity.contact.NewFriendEntity;
import me.tallaro.android.base.entity.contact.ResultImEntity;
import me.tallaro.android.base.network.ApiService;
import me.tallaro.android.base.network.RxHelper;
import me.tallaro.android.base.repo.ICircleContactRepo;

public class CircleContactRepoImpl implements ICircleContactRepo {

    /**
     * This version finds the person by phone number. addFriendByUserId does the same by numeric id
     * and has no map step.
     */
    @Override
    public Observable<ResultImEntity> addFriend(String phone, String reason) {
        return ApiService.getInstance().getCircleContactAPI().addFriend(phone, reason).compose(RxHelper.handleResult()).map(new Function<ResultImEntity, ResultImEntity>() {
            @Override
            public ResultImEntity apply(ResultImEntity mResultImEntity) throws Exception {
                return mResultImEntity;
            }
        });
    }

    @Override
    public Observable<ResultImEntity> addFriendByUserId(long userId, String reason) {
        return ApiService.getInstance().getCircleContactAPI().addFriendByUserId(userId, reason).compose(RxHelper.handleResult());
    }

    /**
     * Takes the same long requestId that handleFriendRequest uses.
     */
    @Override
    public Observable<ContentEntity> getAcceptInfo(long requestId) {
        return ApiService.getInstance().getCircleContactAPI().getAcceptInfo(requestId).compose(RxHelper.handleResult()).map(new Function<ContentEntity, ContentEntity>() {
            @Override
            public ContentEntity apply(ContentEntity entity) throws Exception {
                return entity;
            }
        });
    }

    /**
     * action is passed through as a free String, and nothing here checks its value.
     */
    @Override
    public Observable<ResultImEntity> handleFriendRequest(long requestId, String action) {
        return ApiService.getInstance().getCircleContactAPI().handleFriendRequest(requestId, action).compose(RxHelper.handleResult()).map(new Function<ResultImEntity, ResultImEntity>() {
            @Override
            public ResultImEntity apply(ResultImEntity entity) throws Exception {
                return entity;
            }
        });
    }

    /**
     * pageMark is an int here, but backupsLocalDirectory and getLocalDirectory take pageMark as a
     * String.
     */
    @Override
    public Observable<ContactEntity> acquireDifferentVersions(int pageMark) {
        return ApiService.getInstance().getCircleContactAPI().acquireDifferentVersions(pageMark).compose(RxHelper.handleResult()).map(new Function<ContactEntity, ContactEntity>() {
            @Override
            public ContactEntity apply(ContactEntity entity) throws Exception {
                return entity;
            }
        });
    }

    /**
     * destUserId, nickname and phone are forwarded in that order. Swapping the two Strings would
     * still compile.
     */
    @Override
    public Observable<ResultImEntity> setRemarkToUser(long destUserId, String nickname, String phone) {
        return ApiService.getInstance().getCircleContactAPI().setRemarkToUser(destUserId, nickname, phone).compose(RxHelper.handleResult()).map(new Function<ResultImEntity, ResultImEntity>() {
            @Override
            public ResultImEntity apply(ResultImEntity entity) throws Exception {
                return entity;
            }
        });
    }

    /**
     * Both deleteFriend and delFriendMessage take a long friendId but call separate endpoints.
     */
    @Override
    public Observable<ResultImEntity> deleteFriend(long friendId) {
        return ApiService.getInstance().getCircleContactAPI().deleteFriend(friendId).compose(RxHelper.handleResult()).map(new Function<ResultImEntity, ResultImEntity>() {
            @Override
            public ResultImEntity apply(ResultImEntity resultImEntity) throws Exception {
                return resultImEntity;
            }
        });
    }

    /**
     * Looks the user up by the String IM id rather than by a numeric user id. The result is
     * returned without a map.
     */
    @Override
    public Observable<UserEntity> getUserInfoByImId(String imId) {
        return ApiService.getInstance().getCircleContactAPI().getUserInfoByImId(imId).compose(RxHelper.handleResult());
    }

    /**
     * page and size are forwarded unchanged, and the list comes from getResult().
     */
    @Override
    public Observable<List<NewFriendEntity.NewFriendsEntity>> getNewFriend(int page, int size) {
        return ApiService.getInstance().getCircleContactAPI().getNewFriend(page,size).compose(RxHelper.handleResult()).map(new Function<ResultEntity<List<NewFriendEntity.NewFriendsEntity>>, List<NewFriendEntity.NewFriendsEntity>>() {
            @Override
            public List<NewFriendEntity.NewFriendsEntity> apply(ResultEntity<List<NewFriendEntity.NewFriendsEntity>> entity) throws Exception {
                return entity.getResult();
            }
        });
    }

    /**
     * Emits the Integer from getResult(). Under RxJava 2, a null result reaches onError as a
     * NullPointerException.
     */
    @Override
    public Observable<Integer> getNewsVersions(String phoneMarks) {
        return ApiService.getInstance().getCircleContactAPI().getNewsVersions(phoneMarks).compose(RxHelper.handleResult()).map(new Function<ResultEntity<Integer>, Integer>() {
            @Override
            public Integer apply(ResultEntity<Integer> entity) throws Exception {
                return entity.getResult();
            }
        });
    }

    /**
     * pageMark, phoneNums and clientId are forwarded in order. The stream is returned without a
     * map.
     */
    @Override
    public Observable<BackupLocalDTO> backupsLocalDirectory(String pageMark, int phoneNums, String clientId) {
        return ApiService.getInstance().getCircleContactAPI().backupsLocalDirectory(pageMark, phoneNums, clientId).compose(RxHelper.handleResult());
    }

    /**
     * Fully qualified because the imported ContactEntity is
     * me.tallaro.android.base.entity.contact.ContactEntity. That is a different class from the
     * biz.contact.ContactEntity returned here.
     */
    @Override
    public Observable<List<me.tallaro.android.base.biz.contact.ContactEntity>> getLocalDirectory(String pageMark) {
        // Unwraps the list with getResult(), as getBlackList does.
        return ApiService.getInstance().getCircleContactAPI().getLocalDirectory(pageMark).compose(RxHelper.handleResult()).map(new Function<ResultEntity<List<me.tallaro.android.base.biz.contact.ContactEntity>>, List<me.tallaro.android.base.biz.contact.ContactEntity>>() {
            @Override
            public List<me.tallaro.android.base.biz.contact.ContactEntity> apply(ResultEntity<List<me.tallaro.android.base.biz.contact.ContactEntity>> entity) throws Exception {
                return entity.getResult();
            }
        });
    }

    @Override
    public Observable<List<BlockContactEntity>> getBlackList(int page, int size) {
        return ApiService.getInstance().getCircleContactAPI().getBlackList(page,size).compose(RxHelper.handleResult()).map(new Function<ResultEntity<List<BlockContactEntity>>, List<BlockContactEntity>>() {
            @Override
            public List<BlockContactEntity> apply(ResultEntity<List<BlockContactEntity>> entity) throws Exception {
                return entity.getResult();
            }
        });
    }

    /**
     * blackUserDelete and blackUserSave take the same friendId and differ only in the endpoint
     * they call.
     */
    @Override
    public Observable<Boolean> blackUserDelete(long friendId) {
        return ApiService.getInstance().getCircleContactAPI().blackUserDelete(friendId).compose(RxHelper.handleResult()).map(new Function<ResultEntity<Boolean>, Boolean>() {
            @Override
            public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                return booleanResultEntity.getResult();
            }
        });
    }

    @Override
    public Observable<Boolean> blackUserSave(long friendId) {
        return ApiService.getInstance().getCircleContactAPI().blackUserSave(friendId).compose(RxHelper.handleResult()).map(new Function<ResultEntity<Boolean>, Boolean>() {
            @Override
            public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                return booleanResultEntity.getResult();
            }
        });
    }

    /**
     * Emits the Boolean from getResult() for the given friendId.
     */
    @Override
    public Observable<Boolean> delFriendMessage(long friendId) {
        return ApiService.getInstance().getCircleContactAPI().delFriendMessage(friendId).compose(RxHelper.handleResult()).map(new Function<ResultEntity<Boolean>, Boolean>() {
            @Override
            public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                return booleanResultEntity.getResult();
            }
        });
    }
}
