/*
 * Sends the requests that create, list, move through statuses and rate the agreements, and returns
 * each as an RxJava Observable for IOathRepo callers. Every method gets the oath API from the
 * ApiService singleton when called, forwards its arguments in order and applies
 * RxHelper.handleResult(). Most maps cast straight to the DTO type and return it, so their only
 * effect is a runtime class check. deleteOath and completeOath instead cast to
 * ResultEntity<Boolean> and read the flag through isResult().
 */
package me.tallaro.android.base.repo.impl;

import android.support.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import me.tallaro.android.base.entity.ResultEntity;
import me.tallaro.android.base.entity.oath.CommentPersonDTO;
import me.tallaro.android.base.entity.oath.CommentShareEntity;
import me.tallaro.android.base.entity.oath.OathCurListDTO;
import me.tallaro.android.base.entity.oath.OathDetailEntity;
import me.tallaro.android.base.entity.oath.OathStatusChangeEntity;
import me.tallaro.android.base.network.ApiService;
import me.tallaro.android.base.network.RxHelper;
import me.tallaro.android.base.repo.IOathRepo;

public class OathRepoImpl implements IOathRepo {
    @Override
    public Observable<OathStatusChangeEntity> createOath(long id, @Nullable String startTime, @Nullable String endTime, long provinceId, String provinceName, long cityId, String cityName, long countyId, String countyName, @Nullable String sendAddress, @Nullable String partyA, @Nullable String partyB, @Nullable String title, @Nullable String contents, String images, String attcs, boolean isLegalSupervision) {
        // All seventeen arguments go through in the same order. Adjacent ones share types, for
        // example provinceId, cityId and countyId as long and the place names as String, so a swap
        // compiles without notice. Only the parameters marked @Nullable are declared as allowed to
        // be null.
        return ApiService.getInstance().getOathAPI().createOath(id, startTime, endTime, provinceId, provinceName, cityId, cityName, countyId, countyName, sendAddress, partyA, partyB, title, contents, images, attcs, isLegalSupervision).compose(RxHelper.handleResult()).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                // Identity map: if handleResult emits something other than an
                // OathStatusChangeEntity, the cast throws ClassCastException and RxJava ends the
                // stream with onError.
                return extract((OathStatusChangeEntity) o);
            }

            public OathStatusChangeEntity extract(OathStatusChangeEntity entity) throws Exception {
                return entity;
            }
        });
    }

    @Override
    public Observable<OathCurListDTO> getOathList(int pageNum, int pageSize) {
        return ApiService.getInstance().getOathAPI().getOathList(pageNum, pageSize).compose(RxHelper.handleResult()).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return extract((OathCurListDTO) o);
            }

            public OathCurListDTO extract(OathCurListDTO entity) throws Exception {
                return entity;
            }
        });
    }

    @Override
    public Observable<OathCurListDTO> getOathHistoryList(int pageNum, int pageSize) {
        // Same paging and identity map as getOathList, sent to the history endpoint.
        return ApiService.getInstance().getOathAPI().getOathHistoryList(pageNum, pageSize).compose(RxHelper.handleResult()).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return extract((OathCurListDTO) o);
            }

            public OathCurListDTO extract(OathCurListDTO entity) throws Exception {
                return entity;
            }
        });
    }

    @Override
    public Observable<OathStatusChangeEntity> comfirmOath(long id) {
        // Named as the API method it calls; returns the status-change entity unchanged after the
        // class check.
        return ApiService.getInstance().getOathAPI().comfirmOath(id).compose(RxHelper.handleResult()).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return extract((OathStatusChangeEntity) o);
            }

            public OathStatusChangeEntity extract(OathStatusChangeEntity entity) throws Exception {
                return entity;
            }
        });
    }


    @Override
    public Observable<OathDetailEntity> getOathDetail(long id) {
        return ApiService.getInstance().getOathAPI().getOathDetail(id).compose(RxHelper.handleResult()).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return extract((OathDetailEntity) o);
            }

            public OathDetailEntity extract(OathDetailEntity entity) throws Exception {
                return entity;
            }
        });
    }

    @Override
    public Observable<Boolean> deleteOath(long id) {
        return ApiService.getInstance().getOathAPI().deleteOath(id).compose(RxHelper.handleResult()).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return extract((ResultEntity<Boolean>) o);
            }

            public Boolean extract(ResultEntity<Boolean> entity) throws Exception {
                // Reads the flag with isResult() rather than the getResult() that the other
                // repositories use for Boolean payloads.
                return entity.isResult();
            }
        });
    }


    @Override
    public Observable<OathStatusChangeEntity> returnOath(long id) {
        // Same status-change identity map as comfirmOath, for the return step.
        return ApiService.getInstance().getOathAPI().returnOath(id).compose(RxHelper.handleResult()).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return extract((OathStatusChangeEntity) o);
            }

            public OathStatusChangeEntity extract(OathStatusChangeEntity entity) throws Exception {
                return entity;
            }
        });
    }


    @Override
    public Observable<Boolean> completeOath(long id) {
        // Same ResultEntity<Boolean> handling as deleteOath, read through isResult().
        return ApiService.getInstance().getOathAPI().completeOath(id).compose(RxHelper.handleResult()).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return extract((ResultEntity<Boolean>) o);
            }

            public Boolean extract(ResultEntity<Boolean> entity) throws Exception {
                return entity.isResult();
            }
        });
    }

    @Override
    public Observable<OathStatusChangeEntity> cancelOath(long id) {
        // Same status-change identity map as comfirmOath, for cancellation.
        return ApiService.getInstance().getOathAPI().cancelOath(id).compose(RxHelper.handleResult()).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return extract((OathStatusChangeEntity) o);
            }

            public OathStatusChangeEntity extract(OathStatusChangeEntity entity) throws Exception {
                return entity;
            }
        });
    }


    @Override
    public Observable<CommentShareEntity> evaluateTreaty(@Nullable long treatyInfoId, @Nullable long scoreItemId, @Nullable String scoreTitle, @Nullable String comment, @Nullable long userId, @Nullable String userName) {
        // treatyInfoId, scoreItemId and userId are primitive long, so they always carry a number
        // whatever the annotation says; only the String arguments can arrive as null.
        return ApiService.getInstance().getOathAPI().evaluateTreaty(treatyInfoId, scoreItemId, scoreTitle, comment, userId, userName).compose(RxHelper.handleResult()).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return extract((CommentShareEntity) o);
            }

            public CommentShareEntity extract(CommentShareEntity entity) throws Exception {
                return entity;
            }
        });
    }


    @Override
    public Observable<CommentPersonDTO> getPartyUserList(@Nullable long treatyId) {

        // treatyId is a primitive long and is always sent; the CommentPersonDTO is passed on after
        // the class check.
        return ApiService.getInstance().getOathAPI().getPartyUserList(treatyId).compose(RxHelper.handleResult()).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return extract((CommentPersonDTO) o);
            }

            public CommentPersonDTO extract(CommentPersonDTO entity) throws Exception {
                return entity;
            }
        });
    }


}
