/*
 * Forwards comment and rating requests to the comment API from the ApiService singleton. Each
 * method passes its arguments through unchanged and sends the response through
 * RxHelper.handleResult. It then either emits the resulting entity as is or maps a ResultEntity to
 * its payload. The class keeps no state, so calls share nothing and may come in any order.
 * saveRatingCollection is the one method that interprets the payload, turning the server's string
 * into a boolean.
 */
package me.tallaro.android.base.repo.impl;

import java.util.List;

import me.tallaro.android.base.entity.ResultEntity;
import me.tallaro.android.base.entity.comments.ClassicConstantEntity;
import me.tallaro.android.base.entity.comments.CommentsDetailData;
import me.tallaro.android.base.entity.comments.CommentsDetailV2Data;
import me.tallaro.android.base.entity.comments.FindRatingsData;
import me.tallaro.android.base.entity.comments.GetScoreItemListData;
import me.tallaro.android.base.entity.profile.DefaultReviewEntity;
import me.tallaro.android.base.network.ApiService;
import me.tallaro.android.base.network.RxHelper;
import me.tallaro.android.base.repo.ICommentRepo;

/**
 * No fields: every method builds a new pipeline from ApiService.getInstance() on each call.
 */
public class CommentRepo implements ICommentRepo {

    //用户的评价基本信息
    @Override
    public io.reactivex.Observable<DefaultReviewEntity> findRatingUserInfo() {
        // The transformer is typed on DefaultReviewEntity itself, so the entity is emitted with no
        // getResult step.
        return ApiService.getInstance().getCommentAPI().findRatingUserInfo()
                .compose(RxHelper.<DefaultReviewEntity>handleResult());
    }

    @Override
    public io.reactivex.Observable<Boolean> saveRatingUserInfo(String pertain, String description) {
        // pertain and description go to the server as given; the emitted value is the boolean
        // payload.
        return ApiService.getInstance().getCommentAPI().saveRatingUserInfo(pertain,description)
                .compose(RxHelper.<ResultEntity<Boolean>>handleResult())
                .map(new io.reactivex.functions.Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                        return booleanResultEntity.getResult();
                    }
                });
    }

    //用户的评价列表
    @Override
    public io.reactivex.Observable<List<FindRatingsData>> findRatings(int flag, String sign,String ords, String direction, int page, int rows,String extra) {
        // All seven arguments, including sort fields ords and direction and the free-form extra,
        // are forwarded in declaration order with no defaults.
        return ApiService.getInstance().getCommentAPI().findRatings(flag,sign,ords,direction,page,rows,extra)
                .compose(RxHelper.<ResultEntity<List<FindRatingsData>>>handleResult())
                .map(new io.reactivex.functions.Function<ResultEntity<List<FindRatingsData>>, List<FindRatingsData>>() {
                    @Override
                    public List<FindRatingsData> apply(ResultEntity<List<FindRatingsData>> findResultsDataResultEntity) throws Exception {
                        return findResultsDataResultEntity.getResult();
                    }
                });
    }

    @Override
    public io.reactivex.Observable<List<GetScoreItemListData>> getScoreItemList(String targetType) {
        // targetType is passed straight through; the emitted list is the same object getResult
        // returns.
        return ApiService.getInstance().getCommentAPI().getScoreItemList(targetType)
                .compose(RxHelper.<ResultEntity<List<GetScoreItemListData>>>handleResult())
                .map(new io.reactivex.functions.Function<ResultEntity<List<GetScoreItemListData>>, List<GetScoreItemListData>>() {
                    @Override
                    public List<GetScoreItemListData> apply(ResultEntity<List<GetScoreItemListData>> getScoreItemsDataResultEntity) throws Exception {
                        return getScoreItemsDataResultEntity.getResult();
                    }
                });
    }

    @Override
    public io.reactivex.Observable<Boolean> saveRating(String context, int scores) {
        // Emits the boolean payload of the save response; the context text and scores are not
        // checked here.
        return ApiService.getInstance().getCommentAPI().saveRating(context,scores)
                .compose(RxHelper.<ResultEntity<Boolean>>handleResult())
                .map(new io.reactivex.functions.Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                        return booleanResultEntity.getResult();
                    }
                });
    }

    @Override
    public io.reactivex.Observable<Boolean> saveRatingV2(String raw, int rate) {
        // Takes the request as a single raw string plus rate, unlike saveRating's context and
        // scores.
        return ApiService.getInstance().getCommentAPI().saveRatingV2(raw,rate)
                .compose(RxHelper.<ResultEntity<Boolean>>handleResult())
                .map(new io.reactivex.functions.Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                        return booleanResultEntity.getResult();
                    }
                });
    }

    //评价详情
    @Override
    public io.reactivex.Observable<CommentsDetailData> findRatingDetail(long id, int rowIndex, int rows, String relay) {
        // Emits CommentsDetailData directly from the transformer, with no ResultEntity unwrapping.
        return ApiService.getInstance().getCommentAPI().findRatingDetail(id,rowIndex,rows,relay)
                .compose(RxHelper.<CommentsDetailData>handleResult());
    }

    @Override
    public io.reactivex.Observable<CommentsDetailV2Data> findRatingDetailV2(long id, int rowIndex, int rows, String relay) {
        // Same arguments as findRatingDetail, but the transformer is typed on
        // CommentsDetailV2Data.
        return ApiService.getInstance().getCommentAPI().findRatingDetailV2(id, rowIndex, rows, relay)
                .compose(RxHelper.<CommentsDetailV2Data>handleResult());
    }

    @Override
    public io.reactivex.Observable<Boolean> saveRatingComment(String raw) {
        // Sends one raw string and emits the boolean payload.
        return ApiService.getInstance().getCommentAPI().saveRatingComment(raw)
                .compose(RxHelper.<ResultEntity<Boolean>>handleResult())
                .map(new io.reactivex.functions.Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                        return booleanResultEntity.getResult();
                    }
                });
    }

    @Override
    public io.reactivex.Observable<Boolean> saveRatingReply(String raw) {
        // Same shape as saveRatingComment, calling the reply endpoint instead.
        return ApiService.getInstance().getCommentAPI().saveRatingReply(raw)
                .compose(RxHelper.<ResultEntity<Boolean>>handleResult())
                .map(new io.reactivex.functions.Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                        return booleanResultEntity.getResult();
                    }
                });
    }

    @Override
    public io.reactivex.Observable<String> saveRatingCommentFabulous(String action, String relay) {
        // Emits the server's string as is, unlike saveRatingCollection, so callers must read the
        // text themselves.
        return ApiService.getInstance().getCommentAPI().saveRatingCommentFabulous(action,relay)
                .compose(RxHelper.<ResultEntity<String>>handleResult())
                .map(new io.reactivex.functions.Function<ResultEntity<String>, String>() {
                    @Override
                    public String apply(ResultEntity<String> booleanResultEntity) throws Exception {
                        return booleanResultEntity.getResult();
                    }
                });
    }

    @Override
    public io.reactivex.Observable<Boolean> saveRatingCollection(String action, String relay) {
        // The API payload here is a String even though the method emits a Boolean, so map does the
        // conversion.
        return ApiService.getInstance().getCommentAPI().saveRatingCollection(action,relay)
                .compose(RxHelper.<ResultEntity<String>>handleResult())
                .map(new io.reactivex.functions.Function<ResultEntity<String>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<String> booleanResultEntity) throws Exception {
                        // Only the exact, case-sensitive text success yields true. Example:
                        // success gives true, while cancel, SUCCESS, any other text or a null
                        // payload all give false.
                        String result = booleanResultEntity.getResult();
                        // equals is called on the literal, so a null payload reaches the final
                        // branch instead of throwing.
                        if ("cancel".equals(result)) {
                            return false;
                        } else if ("success".equals(result)) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
    }

    @Override
    public io.reactivex.Observable<String> saveRatingFabulous(String action, String relay) {
        // Like saveRatingCommentFabulous, the payload string is emitted uninterpreted.
        return ApiService.getInstance().getCommentAPI().saveRatingFabulous(action,relay)
                .compose(RxHelper.<ResultEntity<String>>handleResult())
                .map(new io.reactivex.functions.Function<ResultEntity<String>, String>() {
                    @Override
                    public String apply(ResultEntity<String> booleanResultEntity) throws Exception {
                        return booleanResultEntity.getResult();
                    }
                });
    }

    @Override
    public io.reactivex.Observable<String> saveRatingStepOn(String action, String relay) {
        // Same string pass-through as saveRatingFabulous, using the step-on endpoint.
        return ApiService.getInstance().getCommentAPI().saveRatingStepOn(action,relay)
                .compose(RxHelper.<ResultEntity<String>>handleResult())
                .map(new io.reactivex.functions.Function<ResultEntity<String>, String>() {
                    @Override
                    public String apply(ResultEntity<String> booleanResultEntity) throws Exception {
                        return booleanResultEntity.getResult();
                    }
                });
    }

    @Override
    public io.reactivex.Observable<Boolean> deleteRating(String action, String relay,String key) {
        // key is forwarded along with action and relay; the emitted value is the boolean payload.
        return ApiService.getInstance().getCommentAPI().deleteRating(action,relay,key)
                .compose(RxHelper.<ResultEntity<Boolean>>handleResult())
                .map(new io.reactivex.functions.Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                        return booleanResultEntity.getResult();
                    }
                });
    }

    @Override
    public io.reactivex.Observable<List<ClassicConstantEntity>> getClassifys(String action) {
        // action is the only argument; the list payload is emitted as the same object.
        return ApiService.getInstance().getCommentAPI().getClassifys(action)
                .compose(RxHelper.<ResultEntity<List<ClassicConstantEntity>>>handleResult())
                .map(new io.reactivex.functions.Function<ResultEntity<List<ClassicConstantEntity>>, List<ClassicConstantEntity>>() {
                    @Override
                    public List<ClassicConstantEntity> apply(ResultEntity<List<ClassicConstantEntity>> classicConstantEntityResultEntity) throws Exception {
                        return classicConstantEntityResultEntity.getResult();
                    }
                });
    }

    @Override
    public io.reactivex.Observable<List<FindRatingsData>> findRatingsByUserId(long id,int nextPage,int limit,int offset,String sort) {
        // Pages with nextPage, limit and offset plus sort, unlike findRatings, which uses page and
        // rows.
        return ApiService.getInstance().getCommentAPI().findRatingsByUserId(id,nextPage,limit,offset,sort)
                .compose(RxHelper.<ResultEntity<List<FindRatingsData>>>handleResult())
                .map(new io.reactivex.functions.Function<ResultEntity<List<FindRatingsData>>, List<FindRatingsData>>() {
                    @Override
                    public List<FindRatingsData> apply(ResultEntity<List<FindRatingsData>> classicConstantEntityResultEntity) throws Exception {
                        return classicConstantEntityResultEntity.getResult();
                    }
                });
    }

    @Override
    public io.reactivex.Observable<Boolean> updateRatingCloseRating(long ratingID, boolean closeRating) {
        // Sends the closeRating flag for a single rating id and emits the boolean payload.
        return ApiService.getInstance().getCommentAPI().updateRatingCloseRating(ratingID,closeRating)
                .compose(RxHelper.<ResultEntity<Boolean>>handleResult())
                .map(new io.reactivex.functions.Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> classicConstantEntityResultEntity) throws Exception {
                        return classicConstantEntityResultEntity.getResult();
                    }
                });
    }

    @Override
    public io.reactivex.Observable<Boolean> updateRatingUserInfoCloseRating(long userID, boolean closeRating) {
        // Same flag as updateRatingCloseRating, but keyed by user id rather than rating id.
        return ApiService.getInstance().getCommentAPI().updateRatingUserInfoCloseRating(userID,closeRating)
                .compose(RxHelper.<ResultEntity<Boolean>>handleResult())
                .map(new io.reactivex.functions.Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                        return booleanResultEntity.getResult();
                    }
                });
    }
}
