package me.tallaro.android.base.repo.impl;

import io.reactivex.e;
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

/**
 * Contact, friend and block-list operations. Unlike BizRepoImpl, the API object is looked up from
 * ApiService on every call instead of being kept in a field. Methods typed on ResultEntity unwrap
 * getResult(). The others pass on what handleResult yields.
 */
public class CircleContactRepoImpl implements ICircleContactRepo {

    @Override
    public e<ResultImEntity> addFriend(String phone, String reason) {
        // The function returns its input unchanged. The element type stays ResultImEntity, and
        // callers get exactly what handleResult emits.
        return ApiService.getInstance().getCircleContactAPI().addFriend(phone, reason).a(RxHelper.handleResult()).b(new Function<ResultImEntity, ResultImEntity>() {
            @Override
            public ResultImEntity apply(ResultImEntity mResultImEntity) throws Exception {
                return mResultImEntity;
            }
        });
    }

    @Override
    public e<ResultImEntity> addFriendByUserId(long userId, String reason) {
        // Same result type as addFriend by phone, but with no pass-through step, since the type
        // already matches.
        return ApiService.getInstance().getCircleContactAPI().addFriendByUserId(userId, reason).a(RxHelper.handleResult());
    }

    @Override
    public e<ContentEntity> getAcceptInfo(long requestId) {
        // Same pass-through as addFriend: the ContentEntity is returned unchanged.
        return ApiService.getInstance().getCircleContactAPI().getAcceptInfo(requestId).a(RxHelper.handleResult()).b(new Function<ContentEntity, ContentEntity>() {
            @Override
            public ContentEntity apply(ContentEntity entity) throws Exception {
                return entity;
            }
        });
    }

    @Override
    public e<ResultImEntity> handleFriendRequest(long requestId, String action) {
        // Pass-through: the ResultImEntity is returned unchanged.
        return ApiService.getInstance().getCircleContactAPI().handleFriendRequest(requestId, action).a(RxHelper.handleResult()).b(new Function<ResultImEntity, ResultImEntity>() {
            @Override
            public ResultImEntity apply(ResultImEntity entity) throws Exception {
                return entity;
            }
        });
    }

    @Override
    public e<ContactEntity> acquireDifferentVersions(int pageMark) {
        // pageMark is an int here but a String in backupsLocalDirectory and getLocalDirectory. The
        // ContactEntity is passed through unchanged.
        return ApiService.getInstance().getCircleContactAPI().acquireDifferentVersions(pageMark).a(RxHelper.handleResult()).b(new Function<ContactEntity, ContactEntity>() {
            @Override
            public ContactEntity apply(ContactEntity entity) throws Exception {
                return entity;
            }
        });
    }

    @Override
    public e<ResultImEntity> setRemarkToUser(long destUserId, String nickname, String phone) {
        return ApiService.getInstance().getCircleContactAPI().setRemarkToUser(destUserId, nickname, phone).a(RxHelper.handleResult()).b(new Function<ResultImEntity, ResultImEntity>() {
            @Override
            public ResultImEntity apply(ResultImEntity entity) throws Exception {
                return entity;
            }
        });
    }

    @Override
    public e<ResultImEntity> deleteFriend(long friendId) {
        return ApiService.getInstance().getCircleContactAPI().deleteFriend(friendId).a(RxHelper.handleResult()).b(new Function<ResultImEntity, ResultImEntity>() {
            @Override
            public ResultImEntity apply(ResultImEntity resultImEntity) throws Exception {
                return resultImEntity;
            }
        });
    }

    @Override
    public e<UserEntity> getUserInfoByImId(String imId) {
        return ApiService.getInstance().getCircleContactAPI().getUserInfoByImId(imId).a(RxHelper.handleResult());
    }

    @Override
    public e<List<NewFriendEntity.NewFriendsEntity>> getNewFriend(int page, int size) {
        // page and size are forwarded in that order, and the NewFriendsEntity list is unwrapped
        // from the ResultEntity.
        return ApiService.getInstance().getCircleContactAPI().getNewFriend(page,size).a(RxHelper.handleResult()).b(new Function<ResultEntity<List<NewFriendEntity.NewFriendsEntity>>, List<NewFriendEntity.NewFriendsEntity>>() {
            @Override
            public List<NewFriendEntity.NewFriendsEntity> apply(ResultEntity<List<NewFriendEntity.NewFriendsEntity>> entity) throws Exception {
                return entity.getResult();
            }
        });
    }

    @Override
    public e<Integer> getNewsVersions(String phoneMarks) {
        // phoneMarks is forwarded as one string, and the unwrapped Integer is returned.
        return ApiService.getInstance().getCircleContactAPI().getNewsVersions(phoneMarks).a(RxHelper.handleResult()).b(new Function<ResultEntity<Integer>, Integer>() {
            @Override
            public Integer apply(ResultEntity<Integer> entity) throws Exception {
                return entity.getResult();
            }
        });
    }

    @Override
    public e<BackupLocalDTO> backupsLocalDirectory(String pageMark, int phoneNums, String clientId) {
        // No unwrap step: BackupLocalDTO is returned as handleResult yields it.
        return ApiService.getInstance().getCircleContactAPI().backupsLocalDirectory(pageMark, phoneNums, clientId).a(RxHelper.handleResult());
    }

    /**
     * Fully qualified because the imported ContactEntity is
     * me.tallaro.android.base.entity.contact.ContactEntity. That is a different class from the
     * biz.contact.ContactEntity returned here.
     */
    @Override
    public e<List<me.tallaro.android.base.biz.contact.ContactEntity>> getLocalDirectory(String pageMark) {
        return ApiService.getInstance().getCircleContactAPI().getLocalDirectory(pageMark).a(RxHelper.handleResult()).b(new Function<ResultEntity<List<me.tallaro.android.base.biz.contact.ContactEntity>>, List<me.tallaro.android.base.biz.contact.ContactEntity>>() {
            @Override
            public List<me.tallaro.android.base.biz.contact.ContactEntity> apply(ResultEntity<List<me.tallaro.android.base.biz.contact.ContactEntity>> entity) throws Exception {
                return entity.getResult();
            }
        });
    }

    @Override
    public e<List<BlockContactEntity>> getBlackList(int page, int size) {
        return ApiService.getInstance().getCircleContactAPI().getBlackList(page,size).a(RxHelper.handleResult()).b(new Function<ResultEntity<List<BlockContactEntity>>, List<BlockContactEntity>>() {
            @Override
            public List<BlockContactEntity> apply(ResultEntity<List<BlockContactEntity>> entity) throws Exception {
                return entity.getResult();
            }
        });
    }

    @Override
    public e<Boolean> blackUserDelete(long friendId) {
        // blackUserDelete and blackUserSave take the same friendId and differ only in the API
        // call. Each returns the unwrapped Boolean.
        return ApiService.getInstance().getCircleContactAPI().blackUserDelete(friendId).a(RxHelper.handleResult()).b(new Function<ResultEntity<Boolean>, Boolean>() {
            @Override
            public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                return booleanResultEntity.getResult();
            }
        });
    }

    @Override
    public e<Boolean> blackUserSave(long friendId) {
        return ApiService.getInstance().getCircleContactAPI().blackUserSave(friendId).a(RxHelper.handleResult()).b(new Function<ResultEntity<Boolean>, Boolean>() {
            @Override
            public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                return booleanResultEntity.getResult();
            }
        });
    }

    @Override
    public e<Boolean> delFriendMessage(long friendId) {
        return ApiService.getInstance().getCircleContactAPI().delFriendMessage(friendId).a(RxHelper.handleResult()).b(new Function<ResultEntity<Boolean>, Boolean>() {
            @Override
            public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                return booleanResultEntity.getResult();
            }
        });
    }
}
