/*
 * Declares Retrofit POST endpoints for browsing and acting on job listings: hot cities, filtered
 * paged job lists, job details, post classifications, suggestion submission, collecting a job,
 * mailing a resume and hiding a company's jobs, each returning an RxJava Observable of BaseType.
 */
package me.tallaro.android.base.network.service;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.base.entity.JobPositionEntity;
import me.tallaro.android.base.entity.ResultEntity;
import me.tallaro.android.base.entity.SelectCityEntity;
import me.tallaro.android.base.entity.job.JobDetailEntity;
import me.tallaro.android.base.entity.job.JobListItemEntity;
import me.tallaro.android.base.network.BaseType;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Most paths here end in a slash, which Retrofit keeps in the resolved URL; queryPost,
 * recommendPost and hideJob do not.
 */
public interface JobAPI {


    /**
     * Takes no parameters, so the POST carries no form body.
     */
    @POST("me.tallaro.zhime.operation.client.HotCityService.getHotCityList/1.1.0/v1/")
    Observable<BaseType<ResultEntity<List<SelectCityEntity>>>> getHotCity();

    /**
     * The Java parameter pageNum is sent under the key pageNo. salaryId and searchKey are dropped
     * when null, while cityId and jobTypeId are always sent, 0 included.
     */
    @POST("me.tallaro.zhime.company.recruit.service.RecruitToUserService.recruitUserList/1.1.0/v1/")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<List<JobListItemEntity>>>> getJobList(@Field("cityId") long cityId,
                                                                  @Field("jobTypeId") long jobTypeId,
                                                                  @Field("salaryId") String salaryId,
                                                                  @Field("searchKey") String searchKey,
                                                                  @Field("pageNo") int pageNum, @Field("pageSize") int pageSize);

    /**
     * Paged like the list call, though it returns one JobDetailEntity; pageNum again maps to
     * pageNo.
     */
    @POST("me.tallaro.zhime.company.recruit.service.RecruitToUserService.recruitDetail/1.1.0/v1/")
    @FormUrlEncoded
    Observable<BaseType<JobDetailEntity>> recruitUserDetail(@Field("id") long id,
                                                   @Field("pageNo") int pageNum, @Field("pageSize") int pageSize);

    /**
     * A null key leaves the form body without a key field.
     */
    @POST("me.tallaro.zhime.operation.client.PostClassifyService.queryPost/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<List<JobPositionEntity>>>> queryPost(@Field("key") String key);

    @POST("me.tallaro.zhime.operation.client.PostClassifyService.recommendPost/1.1.0/v1")
    Observable<BaseType<ResultEntity<List<JobPositionEntity>>>> recommendPost();

    /**
     * Retrofit URL-encodes title and content, so callers pass raw text.
     */
    @POST("me.tallaro.zhime.operation.client.SuggestionBoxService.savelawWorks/1.1.0/v1/")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> savelawWorks(@Field("title") String title,@Field("content")String content);

    /**
     * Sends the job under key id, while mailingResume below uses jobId.
     */
    @POST("me.tallaro.zhime.company.recruit.service.RecruitToUserService.collectionRecruit/1.1.0/v1/")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> collectionRecruit(@Field("id") long id);

    @POST("me.tallaro.zhime.company.recruit.service.RecruitToUserService.mailingResume/1.1.0/v1/")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> mailingResume(@Field("jobId") long jobId);

    /**
     * Takes a companyId, not a job id, and posts to a separate hide-job service.
     */
    @POST("me.tallaro.zhime.company.recruit.service.AppHideJobService.hideJob/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> hideJob(@Field("companyId") long companyId);
}
