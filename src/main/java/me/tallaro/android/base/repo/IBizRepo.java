package me.tallaro.android.base.repo;

import io.reactivex.e;

import java.util.List;

import me.tallaro.android.base.entity.BaiduAccessToken;
import me.tallaro.android.base.entity.ComplainReportEntity;
import me.tallaro.android.base.entity.ShareDataEntity;
import me.tallaro.android.base.entity.ZMAdEntity;
import me.tallaro.android.base.entity.comments.CommentsAllEntity;

/**
 * Business calls shared across features. Every method returns its result wrapped in the reactive
 * type e.
 */
public interface IBizRepo {

    /**
     * targetId is a long here, but sendCommentV2 and favor take it as a String, so callers convert
     * between the two forms.
     */
    e<CommentsAllEntity> comments(long targetId, String targetType, String parentId,
                                  int page, int pageSize);
    e<Integer> sendCommentV2(String text, String targetId, String targetType,
                             String parentId, String replyId, String atUsers,
                             String imageUrl, String type, String source, int version);
    e<Integer> sendReplaceV2(String text, String targetId, String targetType,
                             String type, boolean anonymous, String category,
                             int version, String relaId, int num);

    e<BaiduAccessToken> getBaiduAccessToken();

    /**
     * parentId, replyId and itemId are longs here, unlike the String ids used by sendCommentV2.
     */
    e<Boolean> doCommentReply(long parentId, long replyId, String text,
                              String atUsers, long itemId);
    e<ZMAdEntity> getLoadAd();

    e<Boolean> delComment(long id);

    e<Boolean> favor(String targetId, String targetType);

    e<Boolean> down(long targetId, String targetType);

    e<Boolean> doComplain(String type, long toUserId, String result);

    e<ShareDataEntity> getShareUrl(String shareType, String targetId, String minipath);

    e<List<ComplainReportEntity>> getClassifys(String type);

    /**
     * Yields only a String, not parsed industry data.
     */
    e<String> getIndustryFileUrl();

    e<String> getAreaFileUrl();
}
