/*
 * Declares the Retrofit endpoints a client uses to manage a company's job posts, offers, interview
 * invitations, departments, employees and evaluation templates. Each method returns an RxJava
 * Observable of a BaseType envelope. Retrofit builds the implementation from the annotations, so
 * each method is one HTTP POST to a relative path that names a remote service method and ends in a
 * version segment. Methods marked FormUrlEncoded send their arguments as form fields under the
 * keys in each Field annotation, and the methods without it take no arguments. Nothing here holds
 * state; each call stands alone, and callers own any ordering between calls.
 */
package me.tallaro.android.base.network.service;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.base.entity.JobPositionEntity;
import me.tallaro.android.base.entity.ResultEntity;
import me.tallaro.android.base.entity.enterprise.ChildDepartmentDTO;
import me.tallaro.android.base.entity.enterprise.CompanyNewsPointDTO;
import me.tallaro.android.base.entity.enterprise.DefaultInfoEntity;
import me.tallaro.android.base.entity.enterprise.DepartmentEntity;
import me.tallaro.android.base.entity.enterprise.EvaluationTempleEntity;
import me.tallaro.android.base.entity.enterprise.InterviewAppointEntity;
import me.tallaro.android.base.entity.enterprise.InterviewDetailEntity;
import me.tallaro.android.base.entity.enterprise.MemberEntity;
import me.tallaro.android.base.entity.enterprise.OfferDetailEntity;
import me.tallaro.android.base.entity.enterprise.OfferRecordEntity;
import me.tallaro.android.base.entity.enterprise.PostEntity;
import me.tallaro.android.base.entity.enterprise.PreResultEntry;
import me.tallaro.android.base.entity.enterprise.ScoreItemEntity;
import me.tallaro.android.base.entity.enterprise.SettingInfoDTO;
import me.tallaro.android.base.entity.enterprise.StartOffferSuccessEntity;
import me.tallaro.android.base.network.BaseType;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit's create call turns this interface into a proxy. Returning Observable needs an RxJava 2
 * call adapter registered on that Retrofit instance, and the BaseType payloads need a converter
 * that can decode them. No path here starts with a slash, so Retrofit appends each one to the base
 * URL's path instead of replacing that path. As a result, the recruit, offer, interview,
 * department, employee, estimate, rating and resume service namespaces all share one base URL.
 */
public interface EnterpriseAPI {
    /**
     * Sends a key string plus paging numbers. pageNo and pageSize are primitive ints, so they are
     * always present as decimal text: pageNo 1 and pageSize 20 become pageNo=1&pageSize=20 in the
     * body. A null key is left out of the form body entirely rather than sent as an empty value,
     * so the server then receives no key field at all.
     */
    @POST("me.tallaro.zhime.company.recruit.service.AppRecruitService.appCompanyJobs/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<List<PostEntity>>>> getPostList(@Field("key") String key, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    /**
     * offlineJob, publishJob and deleteJob share one shape: a long sent under the form key id, and
     * a Boolean wrapped in ResultEntity. The id is a primitive, so it is never omitted; an unset
     * id of 0 goes out as id=0 rather than being dropped.
     */
    @POST("me.tallaro.zhime.company.recruit.service.AppRecruitService.offlineJob/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> offlineJob(@Field("id") long id);

    /**
     * The request body is identical to offlineJob's. Only the service method name in the path
     * tells publishing apart from taking a job offline, so the action is chosen by which method is
     * called, not by a flag.
     */
    @POST("me.tallaro.zhime.company.recruit.service.AppRecruitService.publishJob/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> publishJob(@Field("id") long id);

    /**
     * The body again holds only id, the same as the two calls above. A caller that maps a user
     * action onto one of these three methods must pick the right one, because the server has
     * nothing but the path to tell a delete from an offline or publish.
     */
    @POST("me.tallaro.zhime.company.recruit.service.AppRecruitService.deleteJob/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> deleteJob(@Field("id") long id);

    /**
     * Sends a job post's full field set in one form and returns a Long. Arguments map to form keys
     * only by their position in this declaration. Many neighbouring parameters are Strings
     * (companyName, jobName, jobTypeId, jobTypeName, jobType), so swapping two of them still
     * compiles and silently sends values under the wrong keys. Ids such as provinceId, degreeId
     * and jobNatureId are long and always sent. jobTypeId, the longitude and latitude coordinates
     * and the salary bounds are Strings and are dropped when null. recruitDate is a long, so an
     * unset date goes out as 0.
     */
    @POST("me.tallaro.zhime.company.recruit.service.AppRecruitService.save/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Long>>> save(@Field("id") long id,
                                         @Field("companyId") long companyId,
                                         @Field("companyName") String companyName,
                                         @Field("jobName") String jobName,
                                         @Field("jobTypeId") String jobTypeId,
                                         @Field("jobTypeName") String jobTypeName,
                                         @Field("jobType") String jobType,
                                         @Field("provinceId") long provinceId,
                                         @Field("provinceName") String provinceName,
                                         @Field("cityId") long cityId,
                                         @Field("cityName") String cityName,
                                         @Field("countyId") long countyId,
                                         @Field("countyName") String countyName,
                                         @Field("address") String address,
                                         @Field("longitude") String longitude,
                                         @Field("latitude") String latitude,
                                         @Field("degreeId") long degreeId,
                                         @Field("degreeName") String degreeName,
                                         @Field("workingId") long workingId,
                                         @Field("workingName") String workingName,
                                         @Field("salaryLower") String salaryLower,
                                         @Field("salaryCap") String salaryCap,
                                         @Field("skillTags") String skillTags,
                                         @Field("jobDescription") String jobDescription,
                                         @Field("department") String department,
                                         @Field("jobNatureId") long jobNatureId,
                                         @Field("jobNatureName") String jobNatureName,
                                         @Field("jobTemptation") String jobTemptation,
                                         @Field("resumeToMail") String resumeToMail,
                                         @Field("recruitDate") long recruitDate,
                                         @Field("saveType") String saveType,
                                         @Field("jobDescriptionNoStyle") String jobDescriptionNoStyle
    );

    /**
     * Returns offer records for a typeCode, using the same pageNo and pageSize keys as
     * getPostList. interviewList further down has the identical parameter shape under its own
     * path, so paging code shared by the two lists passes the same numbers to both. A null
     * typeCode is omitted from the body.
     */
    @POST("me.tallaro.zhime.offer.service.AppOfferService.offerList/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<List<OfferRecordEntity>>>> offerList(@Field("typeCode") String typeCode, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    /**
     * Unlike save, the location ids (provinceId, cityId, countyId) and the pay fields here are
     * Strings. A caller holding long ids must convert them, and any null among these fields is
     * left out of the body instead of being sent. Every parameter is a positional String, so
     * argument order must match this declaration exactly, or values land under the wrong keys
     * without any compile error. The result is a StartOffferSuccessEntity placed directly inside
     * BaseType, not inside ResultEntity; sendInterview returns the same type.
     */
    @POST("me.tallaro.zhime.offer.service.AppOfferService.sendOffer/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<StartOffferSuccessEntity>> sendOffer(@Field("userName") String userName,
                                                    @Field("phone") String phone,
                                                    @Field("eMail") String eMail,
                                                    @Field("jobName") String jobName,
                                                    @Field("department") String department,
                                                    @Field("reportTime") String reportTime,
                                                    @Field("provinceId") String provinceId,
                                                    @Field("provinceName") String provinceName,
                                                    @Field("cityId") String cityId,
                                                    @Field("cityName") String cityName,
                                                    @Field("countyId") String countyId,
                                                    @Field("countyName") String countyName,
                                                    @Field("companyAddress") String companyAddress,
                                                    @Field("remind") String remind,
                                                    @Field("basePay") String basePay,
                                                    @Field("postSalary") String postSalary,
                                                    @Field("trialPay") String trialPay,
                                                    @Field("trialSalary") String trialSalary,
                                                    @Field("companyPeople") String companyPeople,
                                                    @Field("companyTel") String companyTel,
                                                    @Field("companyEmail") String companyEmail,
                                                    @Field("probationId") String probationId,
                                                    @Field("probationName") String probationName);



    /**
     * Sends only an offer id. getOfferDetail and getOfferSmsMessage below use the same offerId
     * form key, so one id value serves the email, detail and SMS-text calls for an offer. The id
     * is a primitive long, so it is always sent, 0 included. Like the other action calls, it
     * returns a Boolean inside ResultEntity.
     */
    @POST("me.tallaro.zhime.offer.service.AppOfferService.sendOfferEMail/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> sendOfferEMail(@Field("offerId") long offerId);

    /**
     * 获取发offer详情信息
     */
    @POST("me.tallaro.zhime.offer.service.AppOfferService.offerDetail/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<OfferDetailEntity>> getOfferDetail(@Field("offerId") long offerId);

    /**
     * 获取邀请面试详情信息
     */
    @POST("me.tallaro.zhime.company.interview.service.AppInterviewService.interviewDetail/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<InterviewDetailEntity>> getInterviewDetail(@Field("interviewId") long interviewId);

    /**
     * 发面试
     */
    @POST("me.tallaro.zhime.company.interview.service.AppInterviewService.sendInterview/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<StartOffferSuccessEntity>> sendInterview(@Field("userName") String userName,
                                                        @Field("phone") String phone,
                                                        @Field("eMail") String eMail,
                                                        @Field("jobName") String jobName,
                                                        @Field("department") String department,
                                                        @Field("interviewDate") String interviewDate,
                                                        @Field("provinceId") String provinceId,
                                                        @Field("provinceName") String provinceName,
                                                        @Field("cityId") String cityId,
                                                        @Field("cityName") String cityName,
                                                        @Field("countyId") String countyId,
                                                        @Field("countyName") String countyName,
                                                        @Field("companyAddress") String companyAddress,
                                                        @Field("remarks") String remarks,
                                                        @Field("companyPeople") String companyPeople,
                                                        @Field("companyTel") String companyTel);

    /**
     * 公司数据概览
     */
    @POST("me.tallaro.zhime.newpoint.service.NewpointService.companyNewspoint/1.1.0/v1")
    Observable<BaseType<CompanyNewsPointDTO>> companyNewsPoint();

    /**
     * 获取发短信信息
     */
    @POST("me.tallaro.zhime.company.interview.service.AppInterviewService.getSmsMessage/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<String>>> getSmsMessage(@Field("interviewId") long interviewId);

    /**
     * 邀请面试列表
     */
    @POST("me.tallaro.zhime.company.interview.service.AppInterviewService.interviewList/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<List<InterviewAppointEntity>>>> interviewList(@Field("typeCode") String typeCode, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    /**
     * 获取发offer短信信息
     */

    @POST("me.tallaro.zhime.offer.service.AppOfferService.getSmsMessage/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<String>>> getOfferSmsMessage(@Field("offerId") long offerId);

    /**
     * 获取热门职位
     */
    @POST("me.tallaro.zhime.operation.client.PostClassifyService.getHotPost/1.1.0/v1")
    Observable<BaseType<ResultEntity<List<JobPositionEntity>>>> getHotPost();

    /**
     * 发面试邮件
     */
    @POST("me.tallaro.zhime.company.interview.service.AppInterviewService.sendInterviewEMail/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> sendInterviewEMail(@Field("interviewId") long interviewId);

    /**
     * 获取当前公司的普通部门
     */
    @POST("me.tallaro.zhime.company.service.AppCompanyDepartmentService.stairCompanyDepartment/1.1.0/v1")
    Observable<BaseType<ChildDepartmentDTO>> stairCompanyDepartment();

    /**
     * 查找子部门列表
     */
    @POST("me.tallaro.zhime.company.service.AppCompanyDepartmentService.childDepartments/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ChildDepartmentDTO>> childDepartments(@Field("parentId") long parentId);

    /**
     * 查找部门信息
     */
    @POST("me.tallaro.zhime.company.service.AppCompanyDepartmentService.searchCompanyDepartment/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ChildDepartmentDTO>> searchCompanyDepartment(@Field("searchKeyword") String searchKeyword);

    /**
     * 新增部门信息
     */
    @POST("me.tallaro.zhime.company.service.AppCompanyDepartmentService.addCompanyDepartment/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<DepartmentEntity>> addCompanyDepartment(@Field("parentId") long parentId, @Field("departmentName") String departmentName,
                                                       @Field("leaderIds") String leaderIds, @Field("leaderNames") String leaderNames, @Field("empIds") String empIds);

    /**
     * 全部部门信息
     */
    @POST("me.tallaro.zhime.company.service.AppCompanyDepartmentService.allCompanyDepartment/1.1.0/v1")
    Observable<BaseType<ResultEntity<List<DepartmentEntity>>>> allCompanyDepartment();

    /**
     * 修改部门信息
     */
    @POST("me.tallaro.zhime.company.service.AppCompanyDepartmentService.editCompanyDepartment/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> editCompanyDepartment(@Field("id") long id, @Field("parentId") long parentId, @Field("departmentName") String departmentName,
                                                             @Field("leaderIds") String leaderIds, @Field("leaderNames") String leaderNames);

    /**
     * 删除部门信息
     */
    @POST("me.tallaro.zhime.company.service.AppCompanyDepartmentService.delCompanyDepartment/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> delCompanyDepartment(@Field("id") long id);

    /**
     * 部门详情
     */
    @POST("me.tallaro.zhime.company.service.AppCompanyDepartmentService.departmentDetail/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<DepartmentEntity>> departmentDetail(@Field("id") long id);

    /**
     * 设置面评模版
     */
    @POST("me.tallaro.zhime.company.service.CompanyGspareService.saveCompanyGspareApp/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Integer>>> saveCompanyGspareApp(@Field("type") String type,
                                                            @Field("content") String content,
                                                            @Field("isDefault") boolean isDefault);

    /**
     * 删除公司面评温度模版
     */
    @POST("me.tallaro.zhime.company.service.CompanyGspareService.delCompanyGspareApp/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> delCompanyGspareApp(@Field("id") long id);

    /**
     * 获取面评温度模版
     */
    @POST("me.tallaro.zhime.company.service.CompanyGspareService.getCompanyGsparesApp/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<SettingInfoDTO>> getCompanyGsparesApp(@Field("type") String type);

    /**
     * 获取默认面评模版
     */
    @POST("me.tallaro.zhime.company.service.CompanyGspareService.getDefaultCompanyGsparesApp/1.1.0/v1")
    Observable<BaseType<DefaultInfoEntity>> getDefaultCompanyGsparesApp();

    /**
     * 修改面评温度模版
     */
    @POST("me.tallaro.zhime.company.service.CompanyGspareService.updateCompanyGspareApp/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> updateCompanyGspareApp(@Field("id") long id, @Field("content") String content, @Field("isDefault") boolean isDefault);


    /**
     * 移动人员到其他部门
     */
    @POST("me.tallaro.zhime.company.employee.service.AppEmployeeService.batchMovingDept/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> batchMovingDept(@Field("targetDeptName") String targetDeptName, @Field("targetDeptId") long targetDeptId,
                                                       @Field("empIds") String empIds);


    /**
     * 上传面评表
     */
    @POST("me.tallaro.zhime.company.employee.service.EmployeeService.interviewEvaluateById/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> interviewEvaluateById(@Field("id") long id, @Field("conclusion") String conclusion,
                                                             @Field("evaluateJson") String evaluateJson);

    /**
     * 上传offer面评表
     */
    @POST("me.tallaro.zhime.company.employee.service.EmployeeService.offerEvaluateById/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> offerEvaluateById(@Field("id") long id, @Field("conclusion") String conclusion,
                                                         @Field("evaluateJson") String evaluateJson);

    /**
     * 公司入职人员列表
     */
    @POST("me.tallaro.zhime.company.employee.service.AppEmployeeService.empList/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<List<MemberEntity>>>> empList(@Field("departmentId") long departmentId, @Field("key") String key);


    /**
     * 删除人员
     */
    @POST("me.tallaro.zhime.company.employee.service.AppEmployeeService.batchDelEmp/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> batchDelEmp(@Field("empIds") String empIds);


    /**
     * 更新员工信息
     */
    @POST("me.tallaro.zhime.company.employee.service.AppEmployeeService.updateEmployee/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> updateEmployee(@Field("empId") long empId, @Field("userName") String userName, @Field("phone") String phone,
                                                      @Field("departmentId") long departmentId, @Field("departmentName") String departmentName, @Field("jobId") long jobId,
                                                      @Field("jobName") String jobName, @Field("jobLevel") String jobLevel, @Field("entryDate") long entryDate);

    /**
     * 获取错误信息
     */
    @POST("me.tallaro.zhime.company.employee.service.AppEmployeeService.preEntry/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<PreResultEntry>> preEntry(@Field("userName") String userName, @Field("phone") String phone, @Field("departmentId") long departmentId, @Field("departmentName") String departmentName,
                                         @Field("jobId") long jobId, @Field("jobName") String jobName, @Field("jobLevel") String jobLevel, @Field("entryDate") long entryDate);

    /**
     * 发offer/发邀请面试成功后，获取评价模版
     */
    @POST("me.tallaro.zhime.estimate.service.EstimateTempService.getDefaultTemp/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<List<EvaluationTempleEntity>>>> getDefaultTemp(@Field("evaluateType") long evaluateType);
    /**
     * 评标签OFFER
     */
    @POST("me.tallaro.zhime.resume.service.ResumeEvaluateOfferWebService.saveResumeEvaluateOfferWeb/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> saveResumeEvaluateOfferWeb(@Field("evaluateTagId") int evaluateTagId,
                                                                  @Field("sourceId") long sourceId,
                                                                  @Field("sourceType") int sourceType,
                                                                  @Field("description") String description);

    /**
     * 评价项列表
     */
    @POST("me.tallaro.zhime.rating.client.RatingClientService.getScoreItemList/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<List<ScoreItemEntity>>>> getScoreItemList(@Field("targetType") String targetType);
}
