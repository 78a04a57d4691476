/*
 * Forwards circle-square requests to the circle-square API from the ApiService singleton. Each
 * result goes through RxHelper.handleResult, and most methods then map the wrapped ResultEntity to
 * its payload. Because RxJava 2 rejects null values, a null payload makes the map step fail
 * instead of emitting. The only local state is attentionCache: attention toggles follow state
 * there for guest users without any request, and getAttentionIfCacheExist reads the same cache, so
 * it only reflects toggles made as a guest. topicListV2 reshapes its response by putting a theme
 * row at the front of the topic list.
 */
package me.tallaro.android.base.repo.impl;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.entity.ResultEntity;
import me.tallaro.android.base.entity.circle_square.SquareListItemEntity;
import me.tallaro.android.base.entity.job.JobListItemEntity;
import me.tallaro.android.base.entity.square.FansEntity;
import me.tallaro.android.base.entity.square.SquareUserEntity;
import me.tallaro.android.base.entity.square.TopicDetailEntity;
import me.tallaro.android.base.entity.square.UserDetailEntity;
import me.tallaro.android.base.entity.square.UserDetailV2Entity;
import me.tallaro.android.base.entity.zhi.zhishuo.ZhishuoListEntity;
import me.tallaro.android.base.network.ApiService;
import me.tallaro.android.base.network.RxHelper;
import me.tallaro.android.base.repo.ICircleSquareRepo;
import me.tallaro.android.base.utils.ListUtils;

/**
 * ApiService.getInstance() is looked up on every call rather than held in a field, so each method
 * picks up whatever API instance the singleton holds at that moment.
 */
public class CircleSquareRepo implements ICircleSquareRepo {
    /**
     * The outer key is the key string given to attention, and the inner map goes from target user
     * id to the last toggled follow state. Entries are written only in the guest branch and never
     * removed, so they last as long as this repo instance.
     */
    Map<String, Map<Long, Boolean>> attentionCache = new HashMap<>();

    @Override
    public io.reactivex.Observable<Long> sendTopic(String content, String images, String location, String tags) {
        // The ResultEntity<Long> passes through RxHelper.handleResult and is then unwrapped; the
        // emitted Long is exactly what getResult holds.
        return ApiService.getInstance().getCircleSquareAPI().sendTopic(content,images,location,tags)
                .compose(RxHelper.<ResultEntity<Long>>handleResult())
                .map(new io.reactivex.functions.Function<ResultEntity<Long>, Long>() {
                    @Override
                    public Long apply(ResultEntity<Long> longResultEntity) throws Exception {
                        return longResultEntity.getResult();
                    }
                });
    }

    @Override
    public io.reactivex.Observable<Long> sendTopicV2(@NonNull String themeName, @NonNull String content, @NonNull String urlType, String urls, String lat, String lng, String location) {
        // Same pipeline as sendTopic. The arguments are forwarded in declaration order, so
        // themeName, content, urlType and the location fields must line up with the API method's
        // parameters.
        return ApiService.getInstance().getCircleSquareAPI().sendTopicV2(themeName,content,urlType,urls,lat,lng,location)
                .compose(RxHelper.<ResultEntity<Long>>handleResult())
                .map(new io.reactivex.functions.Function<ResultEntity<Long>, Long>() {
                    @Override
                    public Long apply(ResultEntity<Long> longResultEntity) throws Exception {
                        return longResultEntity.getResult();
                    }
                });
    }

    @Override
    public io.reactivex.Observable<Long> sendTopicV3(String themeName, String content, @NonNull String urlType, String urls,
                                      String lat, String lng, String location,
                                      @NonNull String nickName,@NonNull String logo,String voices,@NonNull int realNameType) {
        // Forwards eleven arguments unchanged, including realNameType as a primitive int; nothing
        // is checked or defaulted here before the request.
        return ApiService.getInstance().getCircleSquareAPI().sendTopicV3(themeName,content,urlType,urls,lat,lng,location,nickName,logo,voices,realNameType)
                .compose(RxHelper.<ResultEntity<Long>>handleResult())
                .map(new io.reactivex.functions.Function<ResultEntity<Long>, Long>() {
                    @Override
                    public Long apply(ResultEntity<Long> longResultEntity) throws Exception {
                        return longResultEntity.getResult();
                    }
                });
    }

    @Override
    public io.reactivex.Observable<List<ZhishuoListEntity.TopicsBean>> topicList(int page, int pageSize) {
        return ApiService.getInstance().getCircleSquareAPI().topicList(page, pageSize)
                .compose(RxHelper.<ResultEntity<List<SquareListItemEntity>>>handleResult())
                .map(new io.reactivex.functions.Function<ResultEntity<List<SquareListItemEntity>>, List<ZhishuoListEntity.TopicsBean>>() {
                    @Override
                    public List<ZhishuoListEntity.TopicsBean> apply(ResultEntity<List<SquareListItemEntity>> listResultEntity) throws Exception {
                        // The double cast through List<?> only changes the static type. The same
                        // list object from getResult is emitted and its elements are not
                        // converted, so each element is still whatever object response parsing
                        // produced.
                        return (List<ZhishuoListEntity.TopicsBean>) (List<?>) listResultEntity.getResult();
                    }
                });
    }

    @Override
    public io.reactivex.Observable<ZhishuoListEntity> topicListV2(int page, int pageSize) {
        // Unlike topicList, the transformer is typed on ZhishuoListEntity itself, so the entity
        // reaches map directly with no getResult unwrapping.
        return ApiService.getInstance().getCircleSquareAPI().topicListV2(page, pageSize)
                .compose(RxHelper.<ZhishuoListEntity>handleResult())
                .map(new io.reactivex.functions.Function<ZhishuoListEntity, ZhishuoListEntity>() {
                    @Override
                    public ZhishuoListEntity apply(ZhishuoListEntity listResultEntity) throws Exception {
                        //设置主题
                        if (!ListUtils.isEmpty(listResultEntity.getThemes())) {
                            // When ListUtils.isEmpty reports themes as non-empty, a synthetic
                            // TopicsBean holding only those themes goes in at index 0. For
                            // example, 10 topics and 3 themes give an 11-element list whose first
                            // element carries the 3 themes. getTopics must therefore return a
                            // non-null, modifiable list.
                            ZhishuoListEntity.TopicsBean topicsBean = new ZhishuoListEntity.TopicsBean();
                            topicsBean.setThemesBeans(listResultEntity.getThemes());
                            listResultEntity.getTopics().add(0,topicsBean);
                        }
                        // The same entity instance is emitted after being changed in place.
                        // Otherwise the topic list is left exactly as received.
                        return listResultEntity;
                    }
                });
    }

    @Override
    public io.reactivex.Observable<List<ZhishuoListEntity.TopicsBean>> searchTopics(String keyWord, int pageIndex, int pageSize) {
        // Same unchecked list cast as topicList: search results typed as SquareListItemEntity by
        // the API are emitted as TopicsBean without conversion.
        return ApiService.getInstance().getCircleSquareAPI().searchTopics(keyWord, pageIndex, pageSize)
                .compose(RxHelper.<ResultEntity<List<SquareListItemEntity>>>handleResult())
                .map(new io.reactivex.functions.Function<ResultEntity<List<SquareListItemEntity>>, List<ZhishuoListEntity.TopicsBean>>() {
                    @Override
                    public List<ZhishuoListEntity.TopicsBean> apply(ResultEntity<List<SquareListItemEntity>> listResultEntity) throws Exception {
                        return (List<ZhishuoListEntity.TopicsBean>) (List<?>) listResultEntity.getResult();
                    }
                });
    }

    @Override
    public io.reactivex.Observable<List<SquareUserEntity>> searchPeople(String keyWord, int pageIndex, int pageSize) {
        // The element type is the same on both sides, so only getResult is applied and no cast is
        // needed.
        return ApiService.getInstance().getCircleSquareAPI().searchPeople(keyWord, pageIndex, pageSize)
                .compose(RxHelper.<ResultEntity<List<SquareUserEntity>>>handleResult())
                .map(new io.reactivex.functions.Function<ResultEntity<List<SquareUserEntity>>, List<SquareUserEntity>>() {
                    @Override
                    public List<SquareUserEntity> apply(ResultEntity<List<SquareUserEntity>> listResultEntity) throws Exception {
                        return listResultEntity.getResult();
                    }
                });
    }

    @Override
    public io.reactivex.Observable<Boolean> attention(long targetUserId, final String key) {
        // Guest users never reach the server. The follow state for this key and user is toggled in
        // attentionCache, and the new state is emitted at once through Observable.just.
        if (UserManager.getInstance().isGuest()) {
            Map<Long, Boolean> map;
            if (attentionCache.containsKey(key)) {
                map = attentionCache.get(key);
            } else {
                // This fresh map is stored only by the put after the toggle, so a key first
                // appears in the cache when its first toggle happens.
                map = new HashMap<>();
            }
            // A missing entry counts as not followed. Example: the first call for user 42 under a
            // new key finds nothing, stores true and emits true; a second call reads true, stores
            // false and emits false.
            boolean attentionState = false;
            if (map.containsKey(targetUserId)) {
                attentionState = map.get(targetUserId);
            }
            if (attentionState) {
                map.put(targetUserId, false);
            } else {
                map.put(targetUserId, true);
            }
            // Needed for a newly created map, which is not yet in attentionCache; for an existing
            // map it re-puts the same instance.
            attentionCache.put(key, map);
            return io.reactivex.Observable.just(!attentionState);
        } else {
            // Logged-in users go to the server, and the cache is neither read nor written, so
            // getAttentionIfCacheExist does not reflect these results.
            return ApiService.getInstance().getCircleSquareAPI().attention(targetUserId, key)
                    .compose(RxHelper.<ResultEntity<Boolean>>handleResult())
                    .map(new io.reactivex.functions.Function<ResultEntity<Boolean>, Boolean>() {
                        @Override
                        public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                            return booleanResultEntity.getResult();
                        }
                    });
        }
    }

    @Override
    public io.reactivex.Observable<Boolean> delete(long topicId) {
        // Emits the boolean payload of the delete response as received; nothing is changed
        // locally.
        return ApiService.getInstance().getCircleSquareAPI().delete(topicId)
                .compose(RxHelper.<ResultEntity<Boolean>>handleResult())
                .map(new io.reactivex.functions.Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                        return booleanResultEntity.getResult();
                    }
                });
    }

    @Override
    public io.reactivex.Observable<Long> forwardTopic(long topicId, String content, boolean canAtPeople) {
        // canAtPeople is forwarded as a boolean, and the emitted Long is the response payload.
        return ApiService.getInstance().getCircleSquareAPI().forwardTopic(topicId, content, canAtPeople)
                .compose(RxHelper.<ResultEntity<Long>>handleResult())
                .map(new io.reactivex.functions.Function<ResultEntity<Long>, Long>() {
                    @Override
                    public Long apply(ResultEntity<Long> longResultEntity) throws Exception {
                        return longResultEntity.getResult();
                    }
                });
    }

    @Override
    public io.reactivex.Observable<Long> forwardTopicV2(@NonNull long topicId, @NonNull String content,String images, @NonNull boolean canAtPeople,String remark) {
        // images and remark are extra arguments over forwardTopic; they pass through this method
        // unchanged.
        return ApiService.getInstance().getCircleSquareAPI().forwardTopicV2(topicId, content,images, canAtPeople,remark)
                .compose(RxHelper.<ResultEntity<Long>>handleResult())
                .map(new io.reactivex.functions.Function<ResultEntity<Long>, Long>() {
                    @Override
                    public Long apply(ResultEntity<Long> longResultEntity) throws Exception {
                        return longResultEntity.getResult();
                    }
                });
    }

    @Override
    public io.reactivex.Observable<TopicDetailEntity> topicDetail(String topicId, int page, int pageSize) {
        // Emits the transformer's output typed as TopicDetailEntity with no map step. topicId is a
        // String here, while delete and collection take a long.
        return ApiService.getInstance().getCircleSquareAPI().topicDetail(topicId, page, pageSize)
                .compose(RxHelper.<TopicDetailEntity>handleResult());
    }

    @Override
    public io.reactivex.Observable<List<ZhishuoListEntity.TopicsBean>> collectTopics(int pageIndex, int pageSize) {
        // The API method is named collectionTopics. Elements already arrive as TopicsBean, so only
        // getResult is applied.
        return ApiService.getInstance().getCircleSquareAPI().collectionTopics(pageIndex, pageSize)
                .compose(RxHelper.<ResultEntity<List<ZhishuoListEntity.TopicsBean>>>handleResult())
                .map(new io.reactivex.functions.Function<ResultEntity<List<ZhishuoListEntity.TopicsBean>>, List<ZhishuoListEntity.TopicsBean>>() {
                    @Override
                    public List<ZhishuoListEntity.TopicsBean> apply(ResultEntity<List<ZhishuoListEntity.TopicsBean>> listResultEntity) throws Exception {
                        return listResultEntity.getResult();
                    }
                });
    }

    @Override
    public io.reactivex.Observable<Boolean> collection(long topicId) {
        // Emits the boolean payload of the collection response with no local bookkeeping.
        return ApiService.getInstance().getCircleSquareAPI().collection(topicId)
                .compose(RxHelper.<ResultEntity<Boolean>>handleResult())
                .map(new io.reactivex.functions.Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                        return booleanResultEntity.getResult();
                    }
                });
    }

    @Override
    public io.reactivex.Observable<UserDetailEntity> peopleHomePage(long userId, String relay, String type, int pageIndex, int pageSize) {
        // relay and type are forwarded unchanged. As with topicDetail, the entity is emitted
        // without unwrapping.
        return ApiService.getInstance().getCircleSquareAPI().peopleHomePage(userId, relay, type, pageIndex, pageSize)
                .compose(RxHelper.<UserDetailEntity>handleResult());
    }
    @Override
    public io.reactivex.Observable<UserDetailV2Entity> peopleHomeNewPage(long userId, String relay) {
        // Takes only userId and relay, with no paging arguments, unlike peopleHomePage.
        return ApiService.getInstance().getCircleSquareAPI().peopleHomeNewPage(userId,relay)
                .compose(RxHelper.<UserDetailV2Entity>handleResult());
    }

    @Override
    public io.reactivex.Observable<List<FansEntity>> peopleAttentions(long userId, String relay, int pageIndex, int pageSize) {
        // Same shape as peopleFans; the two differ only in the API method called.
        return ApiService.getInstance().getCircleSquareAPI().peopleAttentions(userId, relay, pageIndex, pageSize)
                .compose(RxHelper.<ResultEntity<List<FansEntity>>>handleResult())
                .map(new io.reactivex.functions.Function<ResultEntity<List<FansEntity>>, List<FansEntity>>() {
                    @Override
                    public List<FansEntity> apply(ResultEntity<List<FansEntity>> listResultEntity) throws Exception {
                        return listResultEntity.getResult();
                    }
                });
    }

    @Override
    public io.reactivex.Observable<List<FansEntity>> peopleFans(long userId, String relay, int pageIndex, int pageSize) {
        return ApiService.getInstance().getCircleSquareAPI().peopleFans(userId, relay, pageIndex, pageSize)
                .compose(RxHelper.<ResultEntity<List<FansEntity>>>handleResult())
                .map(new io.reactivex.functions.Function<ResultEntity<List<FansEntity>>, List<FansEntity>>() {
                    @Override
                    public List<FansEntity> apply(ResultEntity<List<FansEntity>> listResultEntity) throws Exception {
                        return listResultEntity.getResult();
                    }
                });
    }

    @Override
    public io.reactivex.Observable<List<ZhishuoListEntity.TopicsBean>> peopleTopics(long userId, String relay, int pageIndex, int pageSize) {
        // Elements arrive already typed as TopicsBean, so no cast is needed, unlike topicList.
        return ApiService.getInstance().getCircleSquareAPI().peopleTopics(userId, relay, pageIndex, pageSize)
                .compose(RxHelper.<ResultEntity<List<ZhishuoListEntity.TopicsBean>>>handleResult())
                .map(new io.reactivex.functions.Function<ResultEntity<List<ZhishuoListEntity.TopicsBean>>, List<ZhishuoListEntity.TopicsBean>>() {
                    @Override
                    public List<ZhishuoListEntity.TopicsBean> apply(ResultEntity<List<ZhishuoListEntity.TopicsBean>> listResultEntity) throws Exception {
                        return listResultEntity.getResult();
                    }
                });
    }

    @Override
    public io.reactivex.Observable<List<JobListItemEntity>> getJobsByCompany(long nextPage, int limit, int offset) {
        // nextPage is a long while limit and offset are ints; all three go to the API as given.
        return ApiService.getInstance().getCircleSquareAPI().getJobsByCompany(nextPage, limit, offset)
                .compose(RxHelper.<ResultEntity<List<JobListItemEntity>>>handleResult())
                .map(new io.reactivex.functions.Function<ResultEntity<List<JobListItemEntity>>, List<JobListItemEntity>>() {
                    @Override
                    public List<JobListItemEntity> apply(ResultEntity<List<JobListItemEntity>> listResultEntity) throws Exception {
                        return listResultEntity.getResult();
                    }
                });
    }

    @Override()
    public io.reactivex.Observable<Boolean> interestTopic(long topicId, String key) {
        // key is forwarded along with topicId, as in attention, but this method has no guest
        // branch and always calls the server.
        return ApiService.getInstance().getCircleSquareAPI().interestTopic(topicId, key)
                .compose(RxHelper.<ResultEntity<Boolean>>handleResult())
                .map(new io.reactivex.functions.Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                        return booleanResultEntity.getResult();
                    }
                });
    }

    @Override
    public boolean getAttentionIfCacheExist(String key, long targetUserId) {
        // Read-only counterpart of the guest branch in attention. It returns false when either the
        // key or the user id has no entry. The temporary map made for an unknown key is discarded,
        // so this call never adds to attentionCache.
        Map<Long, Boolean> map;
        if (attentionCache.containsKey(key)) {
            map = attentionCache.get(key);
        } else {
            map = new HashMap<>();
        }
        boolean attentionState = false;
        if (map.containsKey(targetUserId)) {
            attentionState = map.get(targetUserId);
        }
        return attentionState;
    }
}
