/*
 * Declares the enterprise repository that EnterpriseRepoImpl fulfils. Every method returns an
 * Observable of the unwrapped payload, so callers receive lists, flags, text or detail entities
 * directly.
 */
package me.tallaro.android.base.repo;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.base.entity.enterprise.CompanyNewsPointDTO;
import me.tallaro.android.base.entity.enterprise.InterviewAppointEntity;
import me.tallaro.android.base.entity.enterprise.InterviewDetailEntity;
import me.tallaro.android.base.entity.enterprise.OfferDetailEntity;
import me.tallaro.android.base.entity.enterprise.OfferRecordEntity;
import me.tallaro.android.base.entity.enterprise.ScoreItemEntity;
import me.tallaro.android.base.entity.enterprise.StartOffferSuccessEntity;

/**
 * The enterprise side: offers, interviews, the company's overview and the evaluations of both.
 */
public interface IEnterpriseRepo {
    /**
     * typeCode is passed through as given, beside pageNo and pageSize; interviewList takes the
     * same three.
     */
    Observable<List<OfferRecordEntity>> offerList(String typeCode, int pageNo, int pageSize);

    /**
     * All twenty-three parameters are Strings in a fixed order. A swapped pair still compiles, so
     * call sites must follow this order exactly.
     */
    Observable<StartOffferSuccessEntity> sendOffer(String userName, String phone, String eMail, String jobName,
                                                   String department, String reportTime, String provinceId,
                                                   String provinceName, String cityId, String cityName,
                                                   String countyId, String countyName, String companyAddress,
                                                   String remind, String basePay, String postSalary,
                                                   String trialPay, String trialSalary, String companyPeople,
                                                   String companyTel, String companyEmail, String probationId,
                                                   String probationName);

    /**
     * Offers and interviews each have a detail call, an SMS text call and an e-mail call, each
     * keyed by a single long id.
     */
    Observable<Boolean> sendOfferEMail(long offerId);

    Observable<OfferDetailEntity> getOfferDetail(long offerId);

    Observable<String> getOfferSmsMessage(long offerId);

    /**
     * Sixteen String parameters. The first five and the province-to-address block match sendOffer,
     * with interviewDate in place of reportTime and remarks in place of remind. The list ends at
     * companyTel, without pay, e-mail or probation fields.
     */
    Observable<StartOffferSuccessEntity> sendInterview(String userName, String phone, String eMail, String jobName,
                                                       String department, String interviewDate, String provinceId,
                                                       String provinceName, String cityId, String cityName,
                                                       String countyId, String countyName, String companyAddress,
                                                       String remarks, String companyPeople, String companyTel);

    Observable<InterviewDetailEntity> getInterviewDetail(long interviewId);

    Observable<List<InterviewAppointEntity>> interviewList(String typeCode, int pageNo, int pageSize);

    Observable<String> getInterviewSmsMessage(long interviewId);

    Observable<Boolean> sendInterviewEMail(long interviewId);

    Observable<CompanyNewsPointDTO> companyNewsPoint();

    Observable<List<ScoreItemEntity>> getScoreItemList(String scoreItemType);

    /**
     * sourceId is a long, while evaluateTagId and sourceType are ints.
     */
    Observable<Boolean> saveResumeEvaluateOfferWeb(int evaluateTagId, long sourceId, int sourceType, String description);
}
