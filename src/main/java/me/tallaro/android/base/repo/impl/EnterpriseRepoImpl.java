/*
 * Implements IEnterpriseRepo with no state. Every method asks ApiService for the EnterpriseAPI,
 * forwards its arguments unchanged and in the same order, and returns the composed chain. Five
 * methods (sendOffer, getOfferDetail, sendInterview, getInterviewDetail and companyNewsPoint) stop
 * after handleResult, because that step already yields the entity the interface promises. The
 * other eight also map through result() to drop the ResultEntity layer. Building the chain sends
 * nothing: with Retrofit's RxJava adapter the request goes out when the Observable is subscribed,
 * and again for each further subscription.
 */
package me.tallaro.android.base.repo.impl;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

import me.tallaro.android.base.entity.ResultEntity;
import me.tallaro.android.base.entity.enterprise.CompanyNewsPointDTO;
import me.tallaro.android.base.entity.enterprise.InterviewAppointEntity;
import me.tallaro.android.base.entity.enterprise.InterviewDetailEntity;
import me.tallaro.android.base.entity.enterprise.OfferDetailEntity;
import me.tallaro.android.base.entity.enterprise.OfferRecordEntity;
import me.tallaro.android.base.entity.enterprise.ScoreItemEntity;
import me.tallaro.android.base.entity.enterprise.StartOffferSuccessEntity;
import me.tallaro.android.base.network.ApiService;
import me.tallaro.android.base.network.RxHelper;
import me.tallaro.android.base.network.service.EnterpriseAPI;
import me.tallaro.android.base.repo.IEnterpriseRepo;

/**
 * Each call goes to the enterprise API through RxHelper.handleResult(); results wrapped in
 * ResultEntity are unwrapped to getResult().
 */
public class EnterpriseRepoImpl implements IEnterpriseRepo {

    /**
     * Builds the mapper that reads getResult() from a ResultEntity. Call sites give the type
     * argument explicitly, so the mapped Observable has exactly the element type the interface
     * returns.
     */
    private static <T> Function<ResultEntity<T>, T> result() {
        return new Function<ResultEntity<T>, T>() {
            @Override
            public T apply(ResultEntity<T> entity) throws Exception {
                // RxJava 2 does not allow map to emit null, so a ResultEntity whose result is null
                // ends the stream with a NullPointerException error instead of a value.
                return entity.getResult();
            }
        };
    }

    /**
     * Looks the API up on each call rather than keeping a field, so this class holds no reference
     * of its own.
     */
    private EnterpriseAPI api() {
        return ApiService.getInstance().getEnterpriseAPI();
    }

    @Override
    public Observable<List<OfferRecordEntity>> offerList(String typeCode, int pageNo, int pageSize) {
        // handleResult's type argument is the whole ResultEntity, so it passes the wrapper on and
        // result() then takes out the list. An empty list is emitted as it is.
        return api().offerList(typeCode, pageNo, pageSize).compose(RxHelper.<ResultEntity<List<OfferRecordEntity>>>handleResult())
                .map(EnterpriseRepoImpl.<List<OfferRecordEntity>>result());
    }

    @Override
    public Observable<StartOffferSuccessEntity> sendOffer(String userName, String phone, String eMail, String jobName,
                                                          String department, String reportTime, String provinceId,
                                                          String provinceName, String cityId, String cityName,
                                                          String countyId, String countyName, String companyAddress,
                                                          String remind, String basePay, String postSalary,
                                                          String trialPay, String trialSalary, String companyPeople,
                                                          String companyTel, String companyEmail, String probationId,
                                                          String probationName) {
        // All twenty-three arguments are Strings, so the compiler cannot catch a swap; this order
        // must match the parameters of EnterpriseAPI.sendOffer.
        return api().sendOffer(userName, phone, eMail, jobName, department, reportTime, provinceId, provinceName,
                cityId, cityName, countyId, countyName, companyAddress, remind, basePay, postSalary, trialPay,
                trialSalary, companyPeople, companyTel, companyEmail, probationId, probationName)
                .compose(RxHelper.<StartOffferSuccessEntity>handleResult());
    }

    @Override
    public Observable<Boolean> sendOfferEMail(long offerId) {
        return api().sendOfferEMail(offerId).compose(RxHelper.<ResultEntity<Boolean>>handleResult())
                .map(EnterpriseRepoImpl.<Boolean>result());
    }

    @Override
    public Observable<OfferDetailEntity> getOfferDetail(long offerId) {
        // No map step is needed: handleResult is typed with OfferDetailEntity itself, so it alone
        // produces the declared type.
        return api().getOfferDetail(offerId).compose(RxHelper.<OfferDetailEntity>handleResult());
    }

    @Override
    public Observable<String> getOfferSmsMessage(long offerId) {
        return api().getOfferSmsMessage(offerId).compose(RxHelper.<ResultEntity<String>>handleResult())
                .map(EnterpriseRepoImpl.<String>result());
    }

    @Override
    public Observable<StartOffferSuccessEntity> sendInterview(String userName, String phone, String eMail, String jobName,
                                                              String department, String interviewDate, String provinceId,
                                                              String provinceName, String cityId, String cityName,
                                                              String countyId, String countyName, String companyAddress,
                                                              String remarks, String companyPeople, String companyTel) {
        // Forwards the same way as sendOffer, with sixteen Strings in the parameter order of
        // EnterpriseAPI.sendInterview.
        return api().sendInterview(userName, phone, eMail, jobName, department, interviewDate, provinceId, provinceName,
                cityId, cityName, countyId, countyName, companyAddress, remarks, companyPeople, companyTel)
                .compose(RxHelper.<StartOffferSuccessEntity>handleResult());
    }

    @Override
    public Observable<InterviewDetailEntity> getInterviewDetail(long interviewId) {
        return api().getInterviewDetail(interviewId).compose(RxHelper.<InterviewDetailEntity>handleResult());
    }

    @Override
    public Observable<List<InterviewAppointEntity>> interviewList(String typeCode, int pageNo, int pageSize) {
        return api().interviewList(typeCode, pageNo, pageSize).compose(RxHelper.<ResultEntity<List<InterviewAppointEntity>>>handleResult())
                .map(EnterpriseRepoImpl.<List<InterviewAppointEntity>>result());
    }

    @Override
    public Observable<String> getInterviewSmsMessage(long interviewId) {
        // Backed by the API method getSmsMessage, while the offer side calls getOfferSmsMessage.
        return api().getSmsMessage(interviewId).compose(RxHelper.<ResultEntity<String>>handleResult())
                .map(EnterpriseRepoImpl.<String>result());
    }

    @Override
    public Observable<Boolean> sendInterviewEMail(long interviewId) {
        return api().sendInterviewEMail(interviewId).compose(RxHelper.<ResultEntity<Boolean>>handleResult())
                .map(EnterpriseRepoImpl.<Boolean>result());
    }

    @Override
    public Observable<CompanyNewsPointDTO> companyNewsPoint() {
        // Takes no arguments and, like the detail calls, needs no result() mapping.
        return api().companyNewsPoint().compose(RxHelper.<CompanyNewsPointDTO>handleResult());
    }

    @Override
    public Observable<List<ScoreItemEntity>> getScoreItemList(String scoreItemType) {
        return api().getScoreItemList(scoreItemType).compose(RxHelper.<ResultEntity<List<ScoreItemEntity>>>handleResult())
                .map(EnterpriseRepoImpl.<List<ScoreItemEntity>>result());
    }

    @Override
    public Observable<Boolean> saveResumeEvaluateOfferWeb(int evaluateTagId, long sourceId, int sourceType, String description) {
        // The mixed int, long and String arguments go through in the interface's order; the
        // Boolean comes out of ResultEntity via result().
        return api().saveResumeEvaluateOfferWeb(evaluateTagId, sourceId, sourceType, description)
                .compose(RxHelper.<ResultEntity<Boolean>>handleResult())
                .map(EnterpriseRepoImpl.<Boolean>result());
    }
}
