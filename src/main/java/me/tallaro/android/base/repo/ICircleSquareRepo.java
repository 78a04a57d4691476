package me.tallaro.android.base.repo;

import android.support.annotation.NonNull;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.base.entity.job.JobListItemEntity;
import me.tallaro.android.base.entity.square.FansEntity;
import me.tallaro.android.base.entity.square.SquareUserEntity;
import me.tallaro.android.base.entity.square.TopicDetailEntity;
import me.tallaro.android.base.entity.square.UserDetailEntity;
import me.tallaro.android.base.entity.square.UserDetailV2Entity;
import me.tallaro.android.base.entity.zhi.zhishuo.ZhishuoListEntity;

/**
 * Topic, follow and collection calls. Only getAttentionIfCacheExist returns a plain boolean rather
 * than an Observable, so it answers on the calling thread from whatever is cached.
 */
public interface ICircleSquareRepo {
    //发布话题
    Observable<Long> sendTopic(String content, String images, String location, String tags);

    //转发话题
    Observable<Long> forwardTopic(long topicId, String content, boolean canAtPeople);

    //话题列表
    Observable<List<ZhishuoListEntity.TopicsBean>> topicList(int page, int pageSize);
    //人物话题
    Observable<List<ZhishuoListEntity.TopicsBean>> peopleTopics(long Id,String relay, int page, int pageSize);
    //话题列表
    Observable<ZhishuoListEntity> topicListV2(int page, int pageSize);

    //话题详情
    Observable<TopicDetailEntity> topicDetail(String topicId, int page, int pageSize);

    //搜索人物
    Observable<List<SquareUserEntity>> searchPeople(String keyword, int page, int pageSize);

    //搜索 tags
    Observable<List<ZhishuoListEntity.TopicsBean>> searchTopics(String keyWord, int page, int pageSize);

    //个人主页
    Observable<UserDetailEntity> peopleHomePage(long peopleId, String relay, String type, int page, int pageSize);

    //个人主页new
    Observable<UserDetailV2Entity> peopleHomeNewPage(long peopleId, String relay);

    //关注与取关
    Observable<Boolean> attention(long peopleId, String state);

    //我关注的
    Observable<List<FansEntity>> peopleAttentions(long peopleId, String relay, int page, int pageSize);

    //我的粉丝
    Observable<List<FansEntity>> peopleFans(long peopleId, String relay, int page, int pageSize);

    //点赞取消点赞
    Observable<Boolean> interestTopic(long topicId, String type);

    //收藏取消收藏
    Observable<Boolean> collection(long topicId);

    //收藏列表
    Observable<List<ZhishuoListEntity.TopicsBean>> collectTopics(int page, int pageSize);

    //全部招聘
    Observable<List<JobListItemEntity>> getJobsByCompany(long nextPage, int limit, int offset);

    //获缓存本地是否关注
    boolean getAttentionIfCacheExist(String type, long id);

    //删除
    Observable<Boolean> delete(long topicId);

    //新增接口：添加扩展字段extra
    Observable<Long> sendTopicV2(@NonNull String themeName, @NonNull String content, @NonNull String urlType, String urls,
                        String lat, String lng, String location);
    //新增接口
    Observable<Long> sendTopicV3(String themeName, String content, @NonNull String urlType, String urls,
                        String lat, String lng, String location, @NonNull String nickName, @NonNull String logo,
                        String voices, @NonNull int realNameType);
    //新增接口：添加扩展字段extra
    Observable<Long> forwardTopicV2(@NonNull long topicId, @NonNull String content, String images,
                           @NonNull boolean canAtPeople, String remark);

}
