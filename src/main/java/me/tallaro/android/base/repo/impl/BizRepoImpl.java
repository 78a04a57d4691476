/*
 * Implements IBizRepo by forwarding every call to a BizRepoAPI that is fetched once, when the
 * object is built. Each stream passes through RxHelper.handleResult(). Methods whose API stream
 * carries a ResultEntity of a String, Boolean, Integer or list then map it to getResult(). The
 * share, ad, Baidu token and comments methods return the composed stream without that step. Apart
 * from the API reference there is no state, so the methods are independent of one another.
 */
package me.tallaro.android.base.repo.impl;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

import me.tallaro.android.base.entity.BaiduAccessToken;
import me.tallaro.android.base.entity.ComplainReportEntity;
import me.tallaro.android.base.entity.ResultEntity;
import me.tallaro.android.base.entity.ShareDataEntity;
import me.tallaro.android.base.entity.ZMAdEntity;
import me.tallaro.android.base.entity.comments.CommentsAllEntity;
import me.tallaro.android.base.network.ApiService;
import me.tallaro.android.base.network.RxHelper;
import me.tallaro.android.base.network.service.BizRepoAPI;
import me.tallaro.android.base.repo.IBizRepo;

public class BizRepoImpl implements IBizRepo {
    /**
     * Set by the field initializer, so it is fetched when RepoProvider.getBizRepo first builds
     * this object. Every method of that instance then uses the same API reference.
     */
    final BizRepoAPI bizRepoApi = ApiService.getInstance().getBizRepoAPI();

    @Override
    public Observable<String> getAreaFileUrl() {
        // getResult() is the value emitted. Under RxJava 2, if it returns null, map sends a
        // NullPointerException to onError instead of emitting null. The same holds for every
        // getResult() mapping in this class.
        return bizRepoApi.getAreaFileUrl()
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<String>, String>() {
                    @Override
                    public String apply(ResultEntity<String> stringResultEntity) throws Exception {
                        return stringResultEntity.getResult();
                    }
                });
    }

    /**
     * targetId, type and title go to the API in the declared order. Whatever handleResult emits
     * goes back to the caller as is.
     */
    @Override
    public Observable<ShareDataEntity> getShareUrl(String targetId, String type, String title) {
        return bizRepoApi.getShareUrl(targetId,type,title).compose(RxHelper.handleResult());
    }

    @Override
    public Observable<ZMAdEntity> getLoadAd() {
        return bizRepoApi.getLoadAd().compose(RxHelper.handleResult());
    }

    /**
     * classify, sourceId and reason are forwarded in order. The Boolean is unwrapped from the
     * ResultEntity.
     */
    @Override
    public Observable<Boolean> doComplain(String classify, long sourceId, String reason) {
        return bizRepoApi.doComplain(classify, sourceId, reason)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> booleanResultEntity) {
                        return booleanResultEntity.getResult();
                    }
                });
    }

    /**
     * All five arguments keep their declared order. sourceId, topicId and entityId are longs, and
     * type and extra are strings.
     */
    @Override
    public Observable<Boolean> doCommentReply(long sourceId, long topicId, String type, String extra, long entityId) {
        return bizRepoApi.doCommentReply(sourceId, topicId, type, extra, entityId)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> booleanResultEntity) {
                        return booleanResultEntity.getResult();
                    }
                });
    }

    /**
     * The API receives a fixed "app_apk" argument, so callers cannot choose it.
     */
    @Override
    public Observable<BaiduAccessToken> getBaiduAccessToken() {
        return bizRepoApi.getBaiduAccessToken("app_apk").compose(RxHelper.handleResult());
    }

    /**
     * Works like getAreaFileUrl, but against the industry file endpoint.
     */
    @Override
    public Observable<String> getIndustryFileUrl() {
        return bizRepoApi.getIndustryFileUrl()
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<String>, String>() {
                    @Override
                    public String apply(ResultEntity<String> stringResultEntity) {
                        return stringResultEntity.getResult();
                    }
                });
    }

    @Override
    public Observable<Integer> sendCommentV2(String goalId, String goalType, String content, String imageUrls,
                                    String lat, String lng, String city, String userName, String logo,
                                    int realNameType) {
        // realNameType is an int here, while sendReplaceV2 takes isAnonymous as a boolean. The
        // arguments are forwarded in exactly the declared order.
        return bizRepoApi.sendCommentV2(goalId, goalType, content, imageUrls,
                lat, lng, city, userName, logo, realNameType)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Integer>, Integer>() {
                    @Override
                    public Integer apply(ResultEntity<Integer> integerResultEntity) {
                        return integerResultEntity.getResult();
                    }
                });
    }

    /**
     * Here commentId is a long, while sendReplaceV2 takes commentId as an int.
     */
    @Override
    public Observable<Boolean> delComment(long commentId) {
        return bizRepoApi.delComment(commentId).compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> booleanResultEntity) {
                        return booleanResultEntity.getResult();
                    }
                });
    }

    /**
     * Here the target id is a String, whereas delComment and doComplain take long ids.
     */
    @Override
    public Observable<Boolean> favor(String id, String source) {
        return bizRepoApi.favor(id, source).compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                        return booleanResultEntity.getResult();
                    }
                });
    }

    @Override
    public Observable<Boolean> down(long isTopicId, String fileId) {
        return bizRepoApi.down(isTopicId, fileId).compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                        return booleanResultEntity.getResult();
                    }
                });
    }

    /**
     * The nine arguments are forwarded in declared order. The emitted Integer is the getResult()
     * of the response.
     */
    @Override
    public Observable<Integer> sendReplaceV2(String content, String type, String beReplyId, String extra,
                                    boolean isAnonymous, String imageUrls, int commentId, String audio,
                                    int beReplyAnonymousId) {
        return bizRepoApi.sendReplaceV2(content, type, beReplyId, extra,
                isAnonymous, imageUrls, commentId, audio, beReplyAnonymousId)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Integer>, Integer>() {
                    @Override
                    public Integer apply(ResultEntity<Integer> integerResultEntity) throws Exception {
                        return integerResultEntity.getResult();
                    }
                });
    }

    @Override
    public Observable<CommentsAllEntity> comments(long goalId, String goalType, String orderBy, int page, int pageSize) {
        // Argument order is goalId, goalType, orderBy, page, pageSize. A call written as
        // comments(1, id, t, 20, 0) still compiles but asks for goalId 1 on page 20, because an
        // int page widens silently into the long goalId.
        return bizRepoApi.comments(goalId, goalType, orderBy, page, pageSize)
                .compose(RxHelper.handleResult());
    }

    /**
     * The list from getResult() is emitted as is, so an empty list reaches the caller as one empty
     * emission.
     */
    @Override
    public Observable<List<ComplainReportEntity>> getClassifys(String sourceType) {
        return bizRepoApi.getClassifys(sourceType).compose(RxHelper.handleResult()).map(new Function<ResultEntity<List<ComplainReportEntity>>, List<ComplainReportEntity>>() {
            @Override
            public List<ComplainReportEntity> apply(ResultEntity<List<ComplainReportEntity>> listResultEntity) throws Exception {
                return listResultEntity.getResult();
            }
        });
    }
}
