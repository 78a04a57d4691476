/*
 * Each method takes the same parameters, in the same order, as the CommentsAPI call of the same
 * name. It returns a bare payload type with no BaseType or ResultEntity around it, which leaves
 * the unwrapping to implementations.
 */
package me.tallaro.android.base.repo;

import java.util.List;
import me.tallaro.android.base.entity.ResultEntity;
import me.tallaro.android.base.entity.comments.ClassicConstantEntity;
import me.tallaro.android.base.entity.comments.CommentsDetailData;
import me.tallaro.android.base.entity.comments.CommentsDetailV2Data;
import me.tallaro.android.base.entity.comments.FindRatingsData;
import me.tallaro.android.base.entity.comments.GetScoreItemListData;
import me.tallaro.android.base.entity.profile.DefaultReviewEntity;

/**
 * 评价相关的数据仓库
 */
public interface ICommentRepo {

    io.reactivex.Observable<DefaultReviewEntity> findRatingUserInfo();

    io.reactivex.Observable<Boolean> saveRatingUserInfo(String pertain, String description);

    /**
     * Of these seven arguments, the Strings sign, ords, direction and extra can be swapped without
     * a compile error, so keep the order used by CommentsAPI.findRatings.
     */
    io.reactivex.Observable<List<FindRatingsData>> findRatings(int flag, String sign,String ords, String direction, int page, int rows,String extra);

    io.reactivex.Observable<List<GetScoreItemListData>> getScoreItemList(String targetType);

    io.reactivex.Observable<Boolean> saveRating(String context, int scores);

    io.reactivex.Observable<Boolean> saveRatingV2(String raw, int rate);

    io.reactivex.Observable<CommentsDetailData> findRatingDetail(long id, int rowIndex, int rows, String relay);

    io.reactivex.Observable<CommentsDetailV2Data> findRatingDetailV2(long id, int rowIndex, int rows, String relay);

    io.reactivex.Observable<Boolean> saveRatingComment(String raw);

    io.reactivex.Observable<Boolean> saveRatingReply(String raw);

    io.reactivex.Observable<String> saveRatingCommentFabulous(String action, String relay);

    io.reactivex.Observable<Boolean> saveRatingCollection(String action, String relay);

    io.reactivex.Observable<String> saveRatingFabulous(String action, String relay);

    io.reactivex.Observable<String> saveRatingStepOn(String action, String relay);

    /**
     * Adds a key to the action and relay pair.
     */
    io.reactivex.Observable<Boolean> deleteRating(String action, String relay,String key);

    io.reactivex.Observable<List<ClassicConstantEntity>> getClassifys(String action);

    /**
     * Pages by nextPage, limit and offset instead of the page and rows used by findRatings.
     */
    io.reactivex.Observable<List<FindRatingsData>> findRatingsByUserId(long id,int nextPage,int limit,int offset,String sort);

    io.reactivex.Observable<Boolean> updateRatingCloseRating(long ratingID, boolean closeRating);

    /**
     * The two close calls differ only in what the id names: one rating, or a user's rating info.
     */
    io.reactivex.Observable<Boolean> updateRatingUserInfoCloseRating(long userID, boolean closeRating);

}
