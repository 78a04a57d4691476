/*
 * Sends the recommendation-letter requests and returns each as an RxJava Observable for
 * ILetterRepo callers. Every method gets the letter API from the ApiService singleton when called,
 * forwards its arguments in the same order and applies RxHelper.handleResult(). List and Boolean
 * calls add a map that casts to ResultEntity and unwraps getResult(), while the person, invite and
 * letter-body calls return the handled value without a map. No state is held between calls.
 */
package me.tallaro.android.base.repo.impl;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

import me.tallaro.android.base.entity.ResultEntity;
import me.tallaro.android.base.entity.letter.LetterDetailEntity;
import me.tallaro.android.base.entity.letter.LetterEntity;
import me.tallaro.android.base.entity.letter.PushCompanyEntity;
import me.tallaro.android.base.entity.letter.SelectLetterEntity;
import me.tallaro.android.base.entity.profile.InviteRefferEntity;
import me.tallaro.android.base.network.ApiService;
import me.tallaro.android.base.network.RxHelper;
import me.tallaro.android.base.repo.ILetterRepo;

public class LetterRepoImpl implements ILetterRepo {
    @Override
    public Observable<List<PushCompanyEntity>> demands(String key, int page, int size) {
        // key, page and size go through in this order; page and size are both int, so a swap
        // compiles unnoticed.
        return ApiService.getInstance().getLetterAPI().demands(key, page, size).compose(RxHelper.handleResult()).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                // Only the ResultEntity class is checked at runtime; the list's element type is
                // not, because the Function is raw.
                return extract((ResultEntity<List<PushCompanyEntity>>) o);
            }

            public List<PushCompanyEntity> extract(ResultEntity<List<PushCompanyEntity>> entity) throws Exception {
                // A null payload makes RxJava 2's map signal a NullPointerException through
                // onError.
                return entity.getResult();
            }
        });
    }

    @Override
    public Observable<SelectLetterEntity> getAllRecommendedPerson(String recommentType, long demandId, int page, int size) {
        // No map: the handled value is returned as it arrives. recommentType is a free String
        // passed without any check.
        return ApiService.getInstance().getLetterAPI().getAllRecommendedPerson(recommentType, demandId, page, size).compose(RxHelper.handleResult());
    }

    @Override
    public Observable<Boolean> sendRecommend(String recommendIds, long demandId) {
        // recommendIds is one String sent as given; this method does not split or validate it.
        return ApiService.getInstance().getLetterAPI().sendRecommend(recommendIds, demandId).compose(RxHelper.handleResult()).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return extract((ResultEntity<Boolean>) o);
            }

            public Boolean extract(ResultEntity<Boolean> entity) throws Exception {
                return entity.getResult();
            }
        });
    }

    @Override
    public Observable<List<LetterEntity>> getInvitationRecord(String recommentType, int page, int rows) {
        return ApiService.getInstance().getLetterAPI().getInvitationRecord(recommentType, page, rows).compose(RxHelper.handleResult()).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return extract((ResultEntity<List<LetterEntity>>) o);
            }

            public List<LetterEntity> extract(ResultEntity<List<LetterEntity>> entity) throws Exception {
                return entity.getResult();
            }
        });
    }

    @Override
    public Observable<List<LetterEntity>> getRecommendedPersonV2(String recommentType, String searchKey, int page, int rows) {
        // Same unwrap as getInvitationRecord, with searchKey placed between the type and the
        // paging values.
        return ApiService.getInstance().getLetterAPI().getRecommendedPersonV2(recommentType, searchKey, page, rows).compose(RxHelper.handleResult()).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return extract((ResultEntity<List<LetterEntity>>) o);
            }

            public List<LetterEntity> extract(ResultEntity<List<LetterEntity>> entity) throws Exception {
                return entity.getResult();
            }
        });
    }

    @Override
    public Observable<InviteRefferEntity> invitationRecommendedCompany(String name, String phone, String companyName) {
        // name, phone and companyName are three Strings in a row, so reordering them compiles
        // silently.
        return ApiService.getInstance().getLetterAPI().invitationRecommendedCompany(name, phone, companyName).compose(RxHelper.handleResult());
    }

    @Override
    public Observable<LetterDetailEntity> getRecommendationBodyV2(long id) {
        // The V2 and plain body requests go to separate API methods with the same id and result
        // type; the caller chooses which one to call.
        return ApiService.getInstance().getLetterAPI().getRecommendationBodyV2(id).compose(RxHelper.handleResult());
    }

    @Override
    public Observable<LetterDetailEntity> getRecommendationBody(long id) {
        return ApiService.getInstance().getLetterAPI().getRecommendationBody(id).compose(RxHelper.handleResult());
    }

    @Override
    public Observable<Boolean> delRecommend(long id) {
        // Unwraps the Boolean payload; a null result becomes onError.
        return ApiService.getInstance().getLetterAPI().delRecommend(id).compose(RxHelper.handleResult()).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return extract((ResultEntity<Boolean>) o);
            }

            public Boolean extract(ResultEntity<Boolean> entity) throws Exception {
                return entity.getResult();
            }
        });
    }

    @Override
    public Observable<Boolean> closeOrOpenRecommend(long letterId) {
        // Forwards letterId alone and unwraps the Boolean payload the same way as delRecommend.
        return ApiService.getInstance().getLetterAPI().closeOrOpenRecommend(letterId).compose(RxHelper.handleResult()).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return extract((ResultEntity<Boolean>) o);
            }

            public Boolean extract(ResultEntity<Boolean> entity) throws Exception {
                return entity.getResult();
            }
        });
    }
}
