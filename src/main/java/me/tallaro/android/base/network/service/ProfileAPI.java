package me.tallaro.android.base.network.service;

import android.support.annotation.NonNull;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.base.entity.GetIndustryTypesDTO;
import me.tallaro.android.base.entity.ListPageEntity;
import me.tallaro.android.base.entity.NewsEntity;
import me.tallaro.android.base.entity.ResultEntity;
import me.tallaro.android.base.entity.ScoreUpgradeEntity;
import me.tallaro.android.base.entity.UserEntity;
import me.tallaro.android.base.entity.contact.LinkContactsEntity;
import me.tallaro.android.base.entity.job.JobListItemEntity;
import me.tallaro.android.base.entity.profile.BeEvaluatedCompanyEntity;
import me.tallaro.android.base.entity.profile.BindListEntity;
import me.tallaro.android.base.entity.profile.CompanyEvaluationEntity;
import me.tallaro.android.base.entity.profile.CreditInfoDTO;
import me.tallaro.android.base.entity.profile.EnterpriseAttestation;
import me.tallaro.android.base.entity.profile.ExpectWorkEntity;
import me.tallaro.android.base.entity.profile.ImUserEntity;
import me.tallaro.android.base.entity.profile.IntegeralEntity;
import me.tallaro.android.base.entity.profile.InviteRecordEntity;
import me.tallaro.android.base.entity.profile.InviteRefferEntity;
import me.tallaro.android.base.entity.profile.LinkManEntity;
import me.tallaro.android.base.entity.profile.MasterEntity;
import me.tallaro.android.base.entity.profile.MasterHomeEntity;
import me.tallaro.android.base.entity.profile.MasterStateEntity;
import me.tallaro.android.base.entity.profile.MasterTagListEntity;
import me.tallaro.android.base.entity.profile.NewsDetailEntity;
import me.tallaro.android.base.entity.profile.PersonEvaluationEntity;
import me.tallaro.android.base.entity.profile.ProfileInfoEntity;
import me.tallaro.android.base.entity.profile.RecruitEntity;
import me.tallaro.android.base.entity.profile.ResumeAllInfoEntity;
import me.tallaro.android.base.entity.profile.ResumeEduExperienceEntity;
import me.tallaro.android.base.entity.profile.ResumeEvaluatedEntity;
import me.tallaro.android.base.entity.profile.ResumeJobExperienceEntity;
import me.tallaro.android.base.entity.profile.ResumeJobIntentionEntity;
import me.tallaro.android.base.entity.profile.ResumeListEntity;
import me.tallaro.android.base.entity.profile.ResumePersonalInfoEntity;
import me.tallaro.android.base.entity.profile.ResumeidEntity;
import me.tallaro.android.base.entity.profile.SettingInfoEntity;
import me.tallaro.android.base.entity.profile.TypeEntity;
import me.tallaro.android.base.entity.profile.UserAttestation;
import me.tallaro.android.base.entity.profile.UserInfoEntity;
import me.tallaro.android.base.entity.profile.ZmRecommendLetterEntity;
import me.tallaro.android.base.entity.profile.ZmReferrerEntity;
import me.tallaro.android.base.entity.zhi.MasterArticleHomeEntity;
import me.tallaro.android.base.network.BaseType;
import me.tallaro.android.base.utils.update.GetVersionDTO;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * @desc : 个人首页接口
 */

public interface ProfileAPI {

    /**
     * 获取个人信息
     */
    @POST("me.tallaro.zhime.service.IndexService.getMine/1.1.0/v2")
    Observable<BaseType<ProfileInfoEntity>> getMine();

    /**
     * 上传个人头像、昵称
     *
     * @param headUrl  头像
     * @param nickname 昵称
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.mtop.UserService.editUserInfo/1.1.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> editUserInfo(@Field("headUrl") String headUrl,
                                                    @Field("nickName") String nickname);

    /**
     * 编辑个人资料
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.mtop.UserService.editUserInfo/1.1.0/v2")
    Observable<BaseType<ResumeidEntity>> editUserInfo(@Field("resumeId") long resumeId,
                                             @NonNull @Field("headUrl") String headUrl,
                                             @NonNull @Field("realName") String realName,
                                             @NonNull @Field("nickName") String nickname,
                                             @NonNull @Field("sex") int sex,
                                             @NonNull @Field("provinceCode") long provinceCode,
                                             @NonNull @Field("cityCode") long cityCode,
                                             @Field("companyName") String companyName,
                                             @Field("postion") String postion,
                                             @Field("industry") String industry,
                                             @NonNull @Field("email") String email,
                                             @Field("educationId") long educationId,
                                             @Field("workYearId") long workYearId);

    /**
     * 个人资料
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.mtop.UserService.getUserInfo/1.1.0/v2")
    Observable<BaseType<UserInfoEntity>> getUserInfo(@Field("resumeId") long resumeId);

    /**
     * 修改用户身份
     *
     * @param userType 普通用户：NORMAL 个人：PERSON 企业：ENTERPRISE
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.mtop.UserRegService.modifyUserType/1.1.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> modifyUserType(@Field("userType") String userType);

    /**
     * 企业认证
     *
     * @param categoryId   行业类别id
     * @param categoryName 行业类别名称
     * @param provinceId   省份id
     * @param provinceName 省份名称
     * @param cityId       市id
     * @param cityName     市名称
     * @param countyId     县(区)id
     * @param countyName   县(区)名称
     * @param people       企业人数
     * @param companyName  企业名称
     * @param operName     公司法定代理人
     * @param licence      营业执照图片url
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.operation.client.AttestationService.saveEnterpriseAttestation/1.1.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> saveEnterpriseAttestation(@Field("categoryId") int categoryId,
                                                                 @Field("categoryName") String categoryName,
                                                                 @Field("provinceId") long provinceId,
                                                                 @Field("provinceName") String provinceName,
                                                                 @Field("cityId") long cityId,
                                                                 @Field("cityName") String cityName,
                                                                 @Field("countyId") long countyId,
                                                                 @Field("countyName") String countyName,
                                                                 @Field("people") String people,
                                                                 @Field("companyName") String companyName,
                                                                 @Field("code") String code,
                                                                 @Field("operName") String operName,
                                                                 @Field("licence") String licence);

    /**
     * 获取当前所有行业类别
     *
     * @param hot 0-百有 1-热门
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.operation.service.IndustryTypeService.getIndustryTypes/1.1.0/v1")
    Observable<BaseType<ResultEntity<List<GetIndustryTypesDTO>>>> getIndustryTypes(@Field("hotNumber") int hot);

    /**
     * 获取某行业类别详情
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.operation.service.IndustryTypeService.getIndustryTypesKeyword/1.1.0/v1")
    Observable<BaseType<ResultEntity<List<GetIndustryTypesDTO>>>> getIndustryTypesKeyword(@Field("keyword") String keyword);

    /**
     * 个人意见反馈
     *
     * @param content 反馈内容
     * @param phone   联系方式
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.operation.client.SuggestionBoxService.saveSuggestion/1.1.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> saveSuggestion(@Field("content") String content,
                                                      @Field("phone") String phone);

    /**
     * 验证码服务
     *
     * @param sc   标识 20：注册 30:修改密码 40：重设密码
     * @param phone 用户标识：电话号码
     * @param time 发送验证码间隔时间  s
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.uc.center.client.IdentifyingCodeService.sendZhimeLimit/1.1.0/v1/")
    Observable<BaseType<ResultEntity<Boolean>>> codeService(@Field("sc") String sc,
                                                   @Field("phone") String phone,
                                                   @Field("timeExpire") int time);

    /**
     * 验证电话号码是否存在
     *
     * @param phone 手机号码
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.uc.center.client.SysUserService.existPhone/1.1.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> existPhone(@Field("phone") String phone);

    /**
     * 修改用户手机号
     *
     * @param phone   手机号
     * @param smsCode 短信验证码
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.uc.center.client.SysUserService.modifyUserPhone/1.1.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> modifyUserPhone(@Field("phone") String phone,
                                                       @Field("code") String smsCode);

    /**
     * 登录
     *
     * @param acs    账号或者手机号(或者邮箱)
     * @param passWd 密码
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.mtop.LoginService.login/1.1.0/v1/")
    Observable<BaseType<UserEntity>> login(@Field("accountOrPhoneOrEmail") String acs,
                                  @Field("passWd") String passWd);

    /**
     * 短信登录
     *
     * @param phone 手机号
     * @param sm    验证码
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.mtop.LoginService.loginBysms/1.1.0/v1")
    Observable<BaseType<UserEntity>> loginSms(@Field("phone") String phone,
                                     @Field("sm") String sm);

    /**
     * 用户注册
     *
     * @param phone  电话号码
     * @param sm     短信验证码
     * @param passWd 密码
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.mtop.UserRegService.registered/1.1.0/v1/")
    Observable<BaseType<UserEntity>> register(@Field("phone") String phone,
                                     @Field("sm") String sm,
                                     @Field("passWd") String passWd);

    /**
     * 第三方注册
     *
     * @param uid      编号
     * @param nickname 昵称
     * @param icon     头像地址
     * @param gender   性别 0 女 1男
     * @param type     0 qq 1 微信
     * @param phone    电话号码
     * @param passWd   密码
     * @param sm       短信验证码
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.mtop.UserRegService.registeredThird/1.1.0/v1")
    Observable<BaseType<UserEntity>> registerThird(@Field("uid") String uid,
                                          @Field("nickname") String nickname,
                                          @Field("icon") String icon,
                                          @Field("gender") int gender,
                                          @Field("platformType") int type,
                                          @Field("phone") String phone,
                                          @Field("passWd") String passWd,
                                          @Field("sm") String sm);

    /**
     * 是否绑定
     *
     * @param uid  编号
     * @param type 0 qq 1 微信
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.mtop.LoginService.isBinding/1.1.0/v1")
    Observable<BaseType<UserEntity>> isBind(@Field("uid") String uid,
                                   @Field("platformType") int type);

    /**
     * 找回密码-重置密码
     *
     * @param phone   手机号
     * @param smsCode 短信验证码
     * @param passWd  修改的密码
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.mtop.UserRegService.forget/1.1.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> forget(@Field("phone") String phone,
                                              @Field("sm") String smsCode,
                                              @Field("newPass") String passWd);

    /**
     * 绑定第三方
     *
     * @param uid      编号
     * @param nickname 昵称
     * @param icon     头像地址
     * @param gender   性别 0 女 1男
     * @param type     0 qq 1 微信
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.mtop.UserRegService.bindingThirdParty/1.1.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> bindingThirdParty(@Field("uid") String uid,
                                                         @Field("nickname") String nickname,
                                                         @Field("icon") String icon,
                                                         @Field("gender") int gender,
                                                         @Field("platformType") int type);

    /**
     * 解绑
     *
     * @param uid  编号
     * @param type 0 qq 1 微信
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.mtop.UserRegService.unbindThirdParty/1.1.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> unbindThirdParty(@Field("uid") String uid,
                                                        @Field("platformType") int type);

    /**
     * 获取绑定表
     */
    @POST("me.tallaro.zhime.mtop.UserRegService.getThirdParty/1.1.0/v1")
    Observable<BaseType<ResultEntity<List<BindListEntity>>>> getThirdParty();

    /**
     * 验证用户输入密码是否正确
     *
     * @param pass 密码
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.mtop.UserRegService.checkThePassword/1.1.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> checkThePassword(@Field("pass") String pass);

    /**
     * 用户资金记录列表
     *
     * @param pageNum  当前页
     * @param pageSize 每一页显示的条数
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.service.IntegralService.getList/1.1.0/v1")
    Observable<BaseType<IntegeralEntity>> getIntegralList(@Field("pageNum") int pageNum,
                                                 @Field("pageSize") int pageSize);

    /**
     * 邀请码推荐好友列表
     */
    @POST("me.tallaro.zhime.service.RecommendationService.getInvitationRecord/1.1.0/v1")
    Observable<BaseType<ResultEntity<List<InviteRecordEntity>>>> getInvitationRecord();

    /**
     * 邀请码
     *
     * @param name        名字
     * @param phone       电话号码
     * @param relation    与好友关系 老乡1 同学2 同事3 朋友4 家人5 其他-1
     * @param identity    身份
     * @param company     公司名
     * @param start       开始时间
     * @param end         结束时间
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.service.RecommendationService.invitationRecommendedPerson/1.1.0/v1")
    Observable<BaseType<InviteRefferEntity>> invitationRecommendedPerson(@Field("name") String name,
                                                                @Field("phone") String phone,
                                                                @Field("relationShipId") long relation,
                                                                @Field("identity") String identity,
                                                                @Field("companyName") String company,
                                                                @Field("startTimestamp") long start,
                                                                @Field("endTimestamp") long end);

    /**
     * 保存名言
     *
     * @param aphorism 名言
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.mtop.UserRegService.saveAphorism/1.1.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> saveAphorism(@Field("aphorism") String aphorism);


    /**
     * 退出登录
     */
    @POST("me.tallaro.client.sys.logout/1.1.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> logout();

    /**
     * 个人评价列表
     *
     * @param pageNo   page
     * @param pageSize size
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.treaty.service.TreatyLaunchService.getTreatyEvaluates/1.1.0/v1")
    Observable<BaseType<ResultEntity<List<PersonEvaluationEntity>>>> getTreatyEvaluates(@Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    /**
     * 评价关键字
     */
    @POST("me.tallaro.zhime.estimate.service.EstimatePersonAppService.getEstimateKey/1.1.0/v1")
    Observable<BaseType<ResultEntity<List<TypeEntity>>>> getEstimateKey();

    /**
     * 举报
     *
     * @param id             评价Id
     * @param complainReason 举报原因
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.treaty.service.TreatyLaunchService.complainTreatyEvaluate/1.1.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> complainTreatyEvaluate(@Field("id") long id, @Field("complainContent") String complainReason);

    /**
     * 举报企业评价
     *
     * @param id             评价Id
     * @param complainReason 举报原因
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.estimate.service.EstimatePersonAppService.complainEstimate/1.1.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> complainEstimate(@Field("id") long id, @Field("complainContent") String complainReason);

    /**
     * 获取单条企业评价
     *
     * @param id 评价Id
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.estimate.service.EstimatePersonAppService.getMyEstimate/1.1.0/v1")
    Observable<BaseType<BeEvaluatedCompanyEntity>> getMyEstimate(@Field("id") long id);

    /**
     * 与自己有关的企业评价列表
     *
     * @param pageNo   page
     * @param pageSize size
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.estimate.service.EstimatePersonPcService.getMySelfCompanyEstimate/1.1.0/v1")
    Observable<BaseType<ResultEntity<List<BeEvaluatedCompanyEntity>>>> getMySelfCompanyEstimate(@Field("pageNo") int pageNo,
                                                                                      @Field("pageSize") int pageSize);

    /**
     * 按类型查询与自己有关的企业评价列表
     *
     * @param type     评价类型
     * @param pageNo   page
     * @param pageSize size
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.estimate.service.EstimatePersonAppService.getMySelfCompanyEstimate/1.1.0/v1")
    Observable<BaseType<ResultEntity<List<CompanyEvaluationEntity>>>> getMySelfCompanyEstimate(@Field("type") String type,
                                                                                     @Field("pageNo") int pageNo,
                                                                                     @Field("pageSize") int pageSize);

    /**
     * 开启-关闭企业评价
     *
     * @param id 评价Id
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.estimate.service.EstimatePersonAppService.openOrCloseEstimate/1.1.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> openOrCloseEstimate(@Field("id") long id);


    /**
     * 增加-修改期望工作
     *
     * @param resumeId         简历id
     * @param industry         行业类别
     * @param position         职位类别
     * @param workState        工作状态
     * @param provinceCode     省份编码
     * @param cityCode         市编码
     * @param expectedSalaryId 期望薪资
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.resume.service.ResumeExpectWorkService.createOrUpdate/1.1.0/v2")
    Observable<BaseType<ResultEntity<Boolean>>> createOrUpdate(@Field("resumeId") long resumeId, @Field("industry") String industry,
                                                      @Field("position") String position, @Field("statusCode") String workState,
                                                      @Field("provinceCode") String provinceCode, @Field("cityCode") String cityCode,
                                                      @Field("expectSalary") String expectedSalaryId);

    /**
     * 增加-修改求职意向
     *
     * @param resumeId         简历id
     * @param workState        工作状态
     * @param provinceCode     省份编码
     * @param cityCode         市编码
     * @param expectedSalaryId 期望薪资Id
     * @param selfEvaluation   自我评价
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.resume.service.ResumeExpectWorkService.createOrUpdate/1.1.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> createOrUpdateJobIntention(@Field("resumeId") long resumeId,
                                                                  @Field("statusCode") long workState,
                                                                  @Field("provinceCode") long provinceCode,
                                                                  @Field("cityCode") long cityCode,
                                                                  @Field("expectSalaryId") long expectedSalaryId,
                                                                  @Field("selfEvaluation") String selfEvaluation);


    /**
     * 编辑个人资料
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.resume.service.ResumeService.createOrUpdate/1.1.0/v1")
    Observable<BaseType<ResultEntity<Long>>> createOrUpdatePersonInfo(@Field("id") long id,
                                                             @Field("avatarUrl") String avatarUrl,
                                                             @Field("name") String name,
                                                             @Field("gender") int sex,
                                                             @Field("idNumber") String idNumber,
                                                             @Field("tel") String phone,
                                                             @Field("email") String email,
                                                             @Field("provinceCode") long provinceCode,
                                                             @Field("cityCode") long cityCode,
                                                             @Field("educationId") long educationId,
                                                             @Field("workYearId") long workYearId);


    /**
     * 增加-修改工作经历
     *
     * @param id          经历id
     * @param companyName 公司
     * @param position    职位
     * @param entryTime   入职时间
     * @param leaveTime   离职时间
     * @param workContent 工作内容
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.resume.service.ResumeWorkExperienceService.createOrUpdateWorkExperience/1.1.0/v2")
    Observable<BaseType<ResultEntity<Boolean>>> createOrUpdateWorkExperience(@Field("resumeId") long resumeId,
                                                                    @Field("id") long id,
                                                                    @Field("companyName") String companyName,
                                                                    @Field("position") String position,
                                                                    @Field("entryTime") String entryTime,
                                                                    @Field("leaveTime") String leaveTime,
                                                                    @Field("workContent") String workContent);

    /**
     * 增加-修改教育经历
     *
     * @param id          经历id
     * @param schoolName  学校名字
     * @param speciality  专业
     * @param entryTime   入学时间
     * @param leaveTime   毕业时间
     * @param educationId 教育水平Id
     * @param degreeId    学历
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.resume.service.ResumeEducationExperienceService.createOrUpdateEducationExperience/1.1.0/v2")
    Observable<BaseType<ResultEntity<Boolean>>> createOrUpdateEduExperience(@Field("resumeId") long resumeId,
                                                                   @Field("id") long id,
                                                                   @Field("schoolName") String schoolName,
                                                                   @Field("specialty") String speciality,
                                                                   @Field("entryTime") String entryTime,
                                                                   @Field("leaveTime") String leaveTime,
                                                                   @Field("educationId") long educationId,
                                                                   @Field("degreeId") long degreeId);

    /**
     * 获取个人简历Id
     */
    @POST("me.tallaro.zhime.resume.service.ResumeSetService.resumeList/1.1.0/v1")
    Observable<BaseType<ResumeListEntity>> resumeList();

    /**
     * 获取个人资料
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.resume.service.ResumeService.find/1.1.0/v1")
    Observable<BaseType<ResumePersonalInfoEntity>> findPersonalInfo(@Field("id") long id);

    /**
     * 获取工作经历
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.resume.service.ResumeWorkExperienceService.getWorkExperience/1.1.0/v1")
    Observable<BaseType<ResultEntity<List<ResumeJobExperienceEntity>>>> findJobExperience(@Field("resumeId") long id);

    /**
     * 获取教育经历
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.resume.service.ResumeEducationExperienceService.getEducationExperience/1.1.0/v1")
    Observable<BaseType<ResultEntity<List<ResumeEduExperienceEntity>>>> findEduExperience(@Field("resumeId") long id);

    /**
     * 获取期望工作
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.resume.service.ResumeExpectWorkService.find/1.1.0/v1")
    Observable<BaseType<ResumeJobIntentionEntity>> findJobIntention(@Field("resumeId") long id);

    /**
     * 获取期望工作(编辑资料)
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.resume.service.ResumeExpectWorkService.find/1.1.0/v1")
    Observable<BaseType<ExpectWorkEntity>> expectWork(@Field("resumeId") long id);


    /**
     * 个人简历编辑
     *
     * @param id 简历Id
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.resume.service.ResumeService.findResumeMsg/1.1.0/v1")
    Observable<BaseType<ResumeAllInfoEntity>> findAllInfo(@Field("id") long id);

    /**
     * 删除教育经历
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.resume.service.ResumeEducationExperienceService.deleteEducationExperience/1.1.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> deleteEducationExperience(@Field("id") long id);

    /**
     * 删除工作经历
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.resume.service.ResumeWorkExperienceService.deleteWorkExperience/1.1.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> deleteWorkExperience(@Field("id") long id);

    /**
     * 发布职位环信账号注册
     */
    @POST("me.tallaro.zhime.addressbook.service.ImService.registerImUser/1.1.0/v1")
    Observable<BaseType<ImUserEntity>> registerImUser();

    /**
     * 查询与自己有关的企业评译
     *
     * @param tel      电话号码
     * @param type     查询类型 0 所有评译 1 企业贴牌主页查看 2 企业暗牌主页查看
     * @param pageNum  page
     * @param pageSize size
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.resume.service.ResumeEvaluateService.findResumeEvaluateMe/1.1.0/v1")
    Observable<BaseType<ResultEntity<List<ResumeEvaluatedEntity>>>> findResumeEvaluateMe(@Field("tel") String tel,
                                                                                @Field("type") int type,
                                                                                @Field("pageNo") int pageNum,
                                                                                @Field("pageSize") int pageSize);

    /**
     * 是否隐藏被评译企业
     *
     * @param id 评译Id
     * @param display true:黑牌认证 false：白牌认证
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.resume.service.ResumeEvaluateService.updateResumeEvaluateMe/1.1.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> updateResumeEvaluateMe(@Field("id") long id,
                                                              @Field("type") int type,
                                                              @Field("display") boolean display);

    /**
     * 设置简历开放状态
     *
     * @param id 简历Id
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.resume.service.ResumeSetService.resumeSet/1.1.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> resumeSet(@Field("id") long id, @Field("open") int open);

    /**
     * 获取个人收藏列表
     *
     * @param pageNum  page
     * @param pageSize size
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.service.FavoriteNewsService.getFavoriteList/1.1.0/v2")
    Observable<BaseType<ListPageEntity<NewsEntity>>> getFavoriteList(@Field("pageNum") int pageNum,
                                                            @Field("pageSize") int pageSize);

    /**
     * 当前用户取消收藏文章
     *
     * @param newsId 文章Id
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.service.FavoriteNewsService.unFavorite/1.1.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> unFavorite(@Field("newsId") long newsId);

    /**
     * 通讯录筛选
     *
     * @param keyword          字段信息 团队、公司、手机号、朋友的昵称
     * @param hasNewFriendPoint 有无新的朋友
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.addressbook.service.AddressBookService.getAddressBook/1.1.0/v1")
    Observable<BaseType<LinkManEntity>> getAddressBook(@Field("keyword") String keyword,
                                              @Field("hasNewFriendPoint") boolean hasNewFriendPoint);

    /**
     * 用户查询设置
     */
    @POST("me.tallaro.zhime.service.PrivacySetService.getprivacyList/1.1.0/v1")
    Observable<BaseType<SettingInfoEntity>> getprivacyList();

    /**
     * 用户修改设置
     *
     * @param function 设置按钮名称
     * @param onOff    0-关闭 1开启
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.service.PrivacySetService.privacyButtonSet/1.1.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> privacyButtonSet(@Field("function") String function,
                                                        @Field("onOff") int onOff);

    /**
     * 请求用户在"我的意向"中已投递的简历
     *
     * @param pageNo    page
     * @param pageSize size
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.company.recruit.service.RecruitToUserService.recruitIntentionList/1.1.0/v1")
    Observable<BaseType<ResultEntity<List<RecruitEntity>>>> recruitIntentionList(@Field("pageNo") int pageNo,
                                                                        @Field("pageSize") int pageSize);

    /**
     * 请求用户在"已收藏职位"中已收藏的职位信息
     *
     * @param pageNo      page
     * @param pageSize    size
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.company.recruit.service.RecruitToUserService.recruitCollectionList/1.1.0/v1")
    Observable<BaseType<ResultEntity<List<JobListItemEntity>>>> recruitCollectionList(@Field("pageNo") int pageNo,
                                                                             @Field("pageSize") int pageSize);

    /**
     * 删除"已收藏职位"中的职位信息
     *
     * @param recruitId 职位Id
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.company.recruit.service.RecruitToUserService.delrecruitCollection/1.1.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> delRecruitCollection(@Field("id") long recruitId);

    /**
     * 删除"我的意向"中已投递的简历
     */
    @POST("me.tallaro.zhime.company.recruit.service.RecruitToUserService.delrecruitIntention/1.1.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> delRecruitIntention();

    /**
     * 得到当前用户信息积分等级等
     */
    @POST("me.tallaro.zhime.operation.client.MasterService.getMaster/1.1.0/v1")
    Observable<BaseType<MasterEntity>> getMaster();

    /**
     * 申请成为大师
     *
     * @param tagsId    1级标签编号
     * @param sTagsId   2级标签编号
     * @param reason    申请原因
     * @param sina      微博帐号
     * @param weixin    微信帐号
     * @param baijia    百家号
     * @param img       相关图片链接，以逗号隔开
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.operation.client.MasterService.saveMaster/1.1.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> saveMaster(@Field("tagsId") long tagsId, @Field("secondTagsId") long sTagsId,
                                                  @Field("reason") String reason, @Field("weibo") String sina,
                                                  @Field("wechat")String weixin,@Field("baijia") String baijia,
                                                  @Field("urls")String img);

    /**
     * 大师简介
     *
     * @param introduction 简介内容
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.operation.client.MasterService.setMasterIntro/1.1.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> setMasterIntro(@Field("intro") String introduction);

    /**
     * 大师标签列表
     */
    @POST("me.tallaro.zhime.operation.client.TagsService.getTagsAll/1.1.0/v1")
    Observable<BaseType<ResultEntity<List<MasterTagListEntity>>>> getTagsAll();

    /**
     * 获取当前大师申请状态
     */
    @POST("me.tallaro.zhime.operation.client.MasterService.getUserAttestation/1.1.0/v1")
    Observable<BaseType<MasterStateEntity>> getUserAttestations();

    /**
     * 大师主页
     *
     * @param userId   用户Id
     * @param pageNo   page
     * @param pageSize size
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.theme.service.TopicToUserService.masterHomePage/1.1.0/v1")
    Observable<BaseType<MasterHomeEntity>> masterHomePage(@Field("userId") long userId,
                                                 @Field("pageNo") int pageNo,
                                                 @Field("pageSize") int pageSize);

    /**
     * 获取推荐信
     *
     * @param id 评译Id
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.service.RecommendationService.getRecommendationBody/1.1.0/v1")
    Observable<BaseType<ZmRecommendLetterEntity>> getRecommendationBody(@Field("id") long id);

    /**
     * 获取推荐人的信息
     */
    @POST("me.tallaro.zhime.service.RecommendationService.getRecommendedPerson/1.1.0/v1")
    Observable<BaseType<ZmReferrerEntity>> getRecommendedPerson();

    /**
     * 返回积分明细
     *
     * @param pageNum  当前页
     * @param pageSize 每一页显示的条数
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.service.ZhimeScoreService.meCredit/1.1.0/v1")
    Observable<BaseType<CreditInfoDTO>> meCredit(@Field("pageNum") int pageNum,
                                        @Field("pageSize") int pageSize);

    /**
     * 获取积分权益表格列表
     * */
    @POST("me.tallaro.zhime.operation.client.CreditScoreService.getCreditScoreList/1.1.0/v1")
    Observable<BaseType<ResultEntity<List<ScoreUpgradeEntity>>>> getCreditScoreList();

    /**
     * 用户发表文章列表
     *
     * @param userId   用户Id
     * @param pageNum  page
     * @param pageSize size
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.operation.client.NewsService.getNewsListByUserId/1.1.0/v1")
    Observable<BaseType<MasterArticleHomeEntity>> getNewsListByUserId(@Field("userId") long userId,
                                                             @Field("pageNum") int pageNum,
                                                             @Field("pageSize") int pageSize);

    /**
     * 获取APP版本号
     * */
    @POST("me.tallaro.zhime.operation.client.MobileApplyService.androidAppVersion/1.1.0/v1")
    Observable<BaseType<GetVersionDTO>> androidAppVersion();

    /**
     * 查询新朋友
     * @param phone 电话号码
     * */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.addressbook.service.NewFriendService.searchNewFriend/1.1.0/v1")
    Observable<BaseType<LinkContactsEntity>> searchNewFriend(@Field("phone") String phone);

    /**
     * 文章详情
     * @param newId 文章ID
     * */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.operation.client.NewsCenterService.getNewsDetail/1.1.0/v1")
    Observable<BaseType<NewsDetailEntity>> getNewsDetail(@Field("newsId") long newId);

    /**
     * 附加内容编辑
     * @param newId 文章ID
     * @param type 1级分类名称
     * @param txt 文章内容
     * @param title 文章标题
     * @param images 图片链接
     * @param typeName1 2级标签名称
     * @param typeName2 3级标签名称
     * */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.operation.client.NewsService.editNews/1.1.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> editNews(@Field("newsId") long newId,@Field("type")String type,
                                                  @Field("content")String txt,@Field("title")String title,
                                                  @Field("images")String images,@Field("secondType")String typeName1,
                                                  @Field("thirdType")String typeName2);

    /**
     * 获取认证信息
     * */
    @POST("me.tallaro.zhime.operation.client.AttestationService.getUserAttestation/1.1.0/v1")
    Observable<BaseType<UserAttestation>> getUserAttestation();

    /**
     * 保存认证信息
     * @param name 真实姓名
     * @param idCardNumber 身份图号
     * @param idCardPicFront 身份证正面照
     * @param idCardPicBack 身份证反面照
     * */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.operation.client.AttestationService.saveUserAttestation/1.1.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> saveUserAttestation(@Field("name") String name, @Field("idCardNumber") String idCardNumber,
                                                           @Field("idCardPicFront") String idCardPicFront, @Field("idCardPicBack") String idCardPicBack);

    /**
     * 获取营业执照认证
     * */
    @POST("me.tallaro.zhime.operation.client.AttestationService.getEnterpriseAttestation/1.1.0/v1")
    Observable<BaseType<EnterpriseAttestation>> getEnterpriseAttestation();

}
