package me.tallaro.android.base.repo;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.base.entity.UserEntity;
import me.tallaro.android.base.entity.contact.BackupLocalDTO;
import me.tallaro.android.base.entity.contact.BlockContactEntity;
import me.tallaro.android.base.entity.contact.ContactEntity;
import me.tallaro.android.base.entity.contact.ContentEntity;
import me.tallaro.android.base.entity.contact.NewFriendEntity;
import me.tallaro.android.base.entity.contact.ResultImEntity;

/**
 * Contact, friend and blacklist calls. Two different ContactEntity types appear:
 * acquireDifferentVersions uses the entity.contact one, and getLocalDirectory uses the fully
 * qualified biz.contact one.
 */
public interface ICircleContactRepo {
    //获取新闻版本
    Observable<Integer> getNewsVersions(String phoneMarks);

    /**
     * Takes an int pageMark, the same type as the version that getNewsVersions emits.
     */
    Observable<ContactEntity> acquireDifferentVersions(int pageMark);

    //查找用户
    Observable<UserEntity> getUserInfoByImId(String imId);

    //添加好友
    Observable<ResultImEntity> addFriend(String phone, String text);

    /**
     * Same purpose as addFriend, but the user is given as a long id rather than a phone String.
     */
    Observable<ResultImEntity> addFriendByUserId(long userId, String message);

    //设置备注
    Observable<ResultImEntity> setRemarkToUser(long userId, String nickname, String phone);
    //新得朋友
    Observable<List<NewFriendEntity.NewFriendsEntity>> getNewFriend(int pageNo, int pageSize);
    // 黑名单
    Observable<List<BlockContactEntity>> getBlackList(int pageNo, int pageSize);
    //删除好友
    Observable<ResultImEntity> deleteFriend(long userId);
    //删除会话
    Observable<Boolean> delFriendMessage(long friendId);
    //加入黑名单
    Observable<Boolean> blackUserSave(long userIds);
    //取消黑名单
    Observable<Boolean> blackUserDelete(long userIds);


    Observable<ContentEntity> getAcceptInfo(long id);

    /**
     * status is a free-form String, and this interface does not fix its accepted values.
     */
    Observable<ResultImEntity> handleFriendRequest(long id, String status);

    //通过路径与针对不同的分类获取
    Observable<List<me.tallaro.android.base.biz.contact.ContactEntity>> getLocalDirectory(String pageMark);
    //备份本地联系人
    Observable<BackupLocalDTO> backupsLocalDirectory(String pageMark, int phoneNums, String clientId);
}
