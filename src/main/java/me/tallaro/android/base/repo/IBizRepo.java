package me.tallaro.android.base.repo;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.base.entity.BaiduAccessToken;
import me.tallaro.android.base.entity.ComplainReportEntity;
import me.tallaro.android.base.entity.ShareDataEntity;
import me.tallaro.android.base.entity.ZMAdEntity;
import me.tallaro.android.base.entity.comments.CommentsAllEntity;

/**
 * Business calls shared across features. Every method returns its result wrapped in the reactive
 * type Observable.
 */
public interface IBizRepo {

    /**
     * goalId is a long here, but sendCommentV2 and favor take it as a String, so callers convert
     * between the two forms.
     */
    Observable<CommentsAllEntity> comments(long goalId, String goalType, String orderBy,
                                  int page, int pageSize);
    Observable<Integer> sendCommentV2(String goalId, String goalType, String content,
                             String imageUrls, String lat, String lng,
                             String city, String userName, String logo, int realNameType);
    Observable<Integer> sendReplaceV2(String content, String type, String beReplyId,
                             String extra, boolean anonymous, String imageUrls,
                             int commentId, String audio, int beReplyAnonymousId);

    Observable<BaiduAccessToken> getBaiduAccessToken();

    /**
     * sourceId, topicId and entityId are longs here, unlike the String ids used by sendCommentV2.
     */
    Observable<Boolean> doCommentReply(long sourceId, long topicId, String type,
                              String extra, long entityId);
    Observable<ZMAdEntity> getLoadAd();

    Observable<Boolean> delComment(long id);

    Observable<Boolean> favor(String targetId, String source);

    Observable<Boolean> down(long isTopicId, String fileId);

    Observable<Boolean> doComplain(String type, long sourceId, String reason);

    Observable<ShareDataEntity> getShareUrl(String targetId, String type, String title);

    Observable<List<ComplainReportEntity>> getClassifys(String type);

    /**
     * Yields only a String, not parsed industry data.
     */
    Observable<String> getIndustryFileUrl();

    Observable<String> getAreaFileUrl();
}
