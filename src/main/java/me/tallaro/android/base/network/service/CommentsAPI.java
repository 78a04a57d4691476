/*
 * Declares the Retrofit endpoints of the rating service: a user's rating profile; listing,
 * posting, detailing and deleting ratings, comments and replies; reactions; categories; and
 * closing ratings. Each is a POST to a RatingClientService method path ending in "/1.1.0/v1", and
 * all but findRatingUserInfo send their arguments as form fields named by @Field. Several writes
 * carry a single raw string, so the caller must serialize the content before calling. Replies are
 * BaseType around either a ResultEntity or, for the user info and detail calls, a dedicated
 * entity.
 */
package me.tallaro.android.base.network.service;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.base.entity.ResultEntity;
import me.tallaro.android.base.entity.comments.ClassicConstantEntity;
import me.tallaro.android.base.entity.comments.CommentsDetailData;
import me.tallaro.android.base.entity.comments.CommentsDetailV2Data;
import me.tallaro.android.base.entity.comments.FindRatingsData;
import me.tallaro.android.base.entity.comments.GetScoreItemListData;
import me.tallaro.android.base.entity.profile.DefaultReviewEntity;
import me.tallaro.android.base.network.BaseType;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CommentsAPI {

    @POST("me.tallaro.zhime.rating.client.RatingClientService.findRatingUserInfo/1.1.0/v1")
    Observable<BaseType<DefaultReviewEntity>> findRatingUserInfo();

    @POST("me.tallaro.zhime.rating.client.RatingClientService.saveRatingUserInfo/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> saveRatingUserInfo(@Field("pertain") String pertain, @Field("description") String description);

    /**
     * flag, sign, ords, direction and extra are passed through as given, and page and rows set the
     * window. ords and direction are plain strings rather than enums, so no value is checked on
     * the client.
     */
    @POST("me.tallaro.zhime.rating.client.RatingClientService.findRatings/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<List<FindRatingsData>>>> findRatings(@Field("flag") int flag, @Field("sign") String sign, @Field("ords") String ords, @Field("direction") String direction, @Field("page") int page, @Field("rows") int rows, @Field("extra") String extra);

    @POST("me.tallaro.zhime.rating.client.RatingClientService.getScoreItemList/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<List<GetScoreItemListData>>>> getScoreItemList(@Field("targetType") String targetType);

    @POST("me.tallaro.zhime.rating.client.RatingClientService.saveRating/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> saveRating(@Field("context") String context, @Field("scores") int scores);

    /**
     * The V2 form swaps context and scores for a raw string and a rate; both calls report only a
     * Boolean.
     */
    @POST("me.tallaro.zhime.rating.client.RatingClientService.saveRatingV2/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> saveRatingV2(@Field("raw") String raw, @Field("rate") int rate);

    /**
     * rowIndex and rows page through the items of one rating; the V2 call takes the same fields
     * and reads CommentsDetailV2Data instead.
     */
    @POST("me.tallaro.zhime.rating.client.RatingClientService.findRatingDetail/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<CommentsDetailData>> findRatingDetail(@Field("id") long id, @Field("rowIndex") int rowIndex, @Field("rows") int rows, @Field("relay") String relay);

    @POST("me.tallaro.zhime.rating.client.RatingClientService.findRatingDetailV2/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<CommentsDetailV2Data>> findRatingDetailV2(@Field("id") long id, @Field("rowIndex") int rowIndex, @Field("rows") int rows, @Field("relay") String relay);

    @POST("me.tallaro.zhime.rating.client.RatingClientService.saveRatingComment/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> saveRatingComment(@Field("raw") String raw);

    @POST("me.tallaro.zhime.rating.client.RatingClientService.saveRatingReply/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> saveRatingReply(@Field("raw") String raw);

    /**
     * This call and the next three share the action and relay fields and return a String result,
     * so one handler shape fits all four.
     */
    @POST("me.tallaro.zhime.rating.client.RatingClientService.saveRatingCommentFabulous/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<String>>> saveRatingCommentFabulous(@Field("action") String action, @Field("relay") String relay);

    @POST("me.tallaro.zhime.rating.client.RatingClientService.saveRatingCollection/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<String>>> saveRatingCollection(@Field("action") String action, @Field("relay") String relay);

    @POST("me.tallaro.zhime.rating.client.RatingClientService.saveRatingFabulous/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<String>>> saveRatingFabulous(@Field("action") String action, @Field("relay") String relay);

    @POST("me.tallaro.zhime.rating.client.RatingClientService.saveRatingStepOn/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<String>>> saveRatingStepOn(@Field("action") String action, @Field("relay") String relay);

    /**
     * Adds a key to the action and relay fields and answers with a Boolean instead of a String.
     */
    @POST("me.tallaro.zhime.rating.client.RatingClientService.deleteRating/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> deleteRating(@Field("action") String action, @Field("relay") String relay, @Field("key") String key);

    @POST("me.tallaro.zhime.rating.client.RatingClientService.getClassifys/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<List<ClassicConstantEntity>>>> getClassifys(@Field("action") String action);

    @POST("me.tallaro.zhime.rating.client.RatingClientService.findRatingsByUserId/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<List<FindRatingsData>>>> findRatingsByUserId(@Field("id") long id, @Field("nextPage") int nextPage, @Field("limit") int limit, @Field("offset") int offset, @Field("sort") String sort);

    /**
     * Form field names are sent exactly as written, here ratingID and userID with a capital ID,
     * unlike the id and userId names used by other calls.
     */
    @POST("me.tallaro.zhime.rating.client.RatingClientService.updateRatingCloseRating/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> updateRatingCloseRating(@Field("ratingID") long ratingID, @Field("closeRating") boolean closeRating);

    @POST("me.tallaro.zhime.rating.client.RatingClientService.updateRatingUserInfoCloseRating/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> updateRatingUserInfoCloseRating(@Field("userID") long userID, @Field("closeRating") boolean closeRating);
}
