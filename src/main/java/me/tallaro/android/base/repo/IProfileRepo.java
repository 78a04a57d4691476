/*
 * Account and profile calls: profile and resume editing, identity and enterprise verification,
 * sign-up, login by password, SMS code or third-party account, privacy settings, points and
 * credit, master articles, and company and contract evaluations. Each call emits through an RxJava
 * Observable. Resume sections are read by a long resumeId. createOrUpdateWorkExperience and
 * createOrUpdateEduExperience take resumeId first and the entry's own id second; these two
 * adjacent longs still compile if swapped. The matching delete calls take only the entry id.
 */
package me.tallaro.android.base.repo;

import android.support.annotation.NonNull;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.base.entity.GetIndustryTypesDTO;
import me.tallaro.android.base.entity.NewsEntity;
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
import me.tallaro.android.base.utils.update.GetVersionDTO;

import retrofit2.http.Field;

public interface IProfileRepo {
    /**
     * getMine takes no user id and emits ProfileInfoEntity, whereas getUserInfo takes an explicit
     * long id and emits UserInfoEntity. The thirteen-argument editUserInfo passes provinceCode and
     * cityCode as longs, as createOrUpdatePersonInfo and createOrUpdateJobIntention do.
     * createOrUpdate near the end takes provinceCode and cityCode as Strings, so code that feeds
     * one call from another must convert the type. editUserInfo also takes educationId and
     * workYearId as longs, in the same order as createOrUpdatePersonInfo.
     */
    Observable<ProfileInfoEntity> getMine();

    //编辑个人信息
    Observable<ResumeidEntity> editUserInfo(long id,
                                   @NonNull String headUrl,
                                   @NonNull String realName,
                                   @NonNull String nickName,
                                   @NonNull int gender,
                                   @NonNull long provinceCode,
                                   @NonNull long cityCode,
                                   String companyName,
                                   String position,
                                   String industry,
                                   @NonNull String email,
                                   long educationId,
                                   long workYearId);

    /**
     * Overload of editUserInfo with a headUrl and a nickName only, which emits a Boolean. Passing a
     * long id selects the other overload instead, which needs all thirteen arguments and emits
     * ResumeidEntity.
     */
    Observable<Boolean> editUserInfo(String headUrl, String nickName);

    /**
     * getEnterpriseAttestation takes no arguments and emits EnterpriseAttestation.
     * saveEnterpriseAttestation takes thirteen arguments. Its categoryId is an int, while the
     * province, city and county ids are longs, each followed by its display name, so every id and
     * name pair must describe the same item, as in IOathRepo's createOath. The remaining five
     * Strings (people, companyName, code, operName, licence) are adjacent and still compile when
     * swapped. getUserAttestation and getUserAttestations differ only by a trailing s, yet emit
     * different types: UserAttestation and MasterStateEntity.
     */
    Observable<EnterpriseAttestation> getEnterpriseAttestation();

    //企业认证
    Observable<Boolean> saveEnterpriseAttestation(int categoryId,
                                         String categoryName,
                                         long areaProvinceId,
                                         String areaProvinceName,
                                         long areaCityId,
                                         String areaCityName,
                                         long areaCountyId,
                                         String areaCountyName,
                                         String people,
                                         String companyName,
                                         String code,
                                         String operName,
                                         String licence);

    /**
     * All four are Strings: the name, the ID number and the front and back card images.
     */
    Observable<Boolean> saveUserAttestation(String name, String idCardNumber,
                                   String idCardPicFront, String idCardPicBack);

    /**
     * contact is sent as the phone field.
     */
    Observable<Boolean> saveSuggestion(String content, String contact);

    /**
     * androidAppVersion takes no arguments and emits GetVersionDTO, imported from the update
     * utilities package rather than the entity packages. Further on, register, login, loginSms,
     * registeredThird and isBind all emit UserEntity, so one handler can take the result of any of
     * these sign-in paths. logout, forget and modifyUserPhone emit only a Boolean. registerImUser
     * emits ImUserEntity instead.
     */
    Observable<GetVersionDTO> androidAppVersion();

    /**
     * 大牛文章首页
     **/
    Observable<MasterArticleHomeEntity> getNewsListByUserId(long id, int page, int pageSize);

    //个人认证
    Observable<UserAttestation> getUserAttestation();

    //个人认证
    Observable<MasterStateEntity> getUserAttestations();

    //注册
    Observable<UserEntity> register(String mobile, String smsCode, String passWord);

    //登录
    Observable<UserEntity> login(String mobilePhoneNumber, String password);

    //退出
    Observable<Boolean> logout();

    //注册IM用户
    Observable<ImUserEntity> registerImUser();

    /**
     * 忘记密码
     *
     * @param mobilePhoneNumber 用户手机号
     * @param code              验证码
     * @param newPassword       新密码
     */
    Observable<Boolean> forget(String mobilePhoneNumber,
                      String code,
                      String newPassword);

    /**
     * existPhone takes only the phone number, under the same mobilePhoneNumber name used by login
     * and forget, and emits a Boolean. codeService and modifyUserPhone take the number as phone,
     * followed by props or validCode, and loginSms takes mobilePhone with mobileCode. Third-party
     * calls identify the account by openId and an int type in isBind and unbindThirdParty.
     * bindingThirdParty takes uid with platformType, and registeredThird uses platformType as
     * well.
     */
    Observable<Boolean> existPhone(String mobilePhoneNumber);

    //通讯录
    Observable<LinkManEntity> getAddressBook(String keyWord, boolean hasNewFriendPoint);

    //搜索新朋友
    Observable<LinkContactsEntity> searchNewFriend(String keyWord);

    //招聘
    Observable<List<RecruitEntity>> recruitIntentionList(@Field("pageNo") int pageNo,
                                                @Field("pageSize") int pageSize);

    // 账户管理手机修改

    Observable<Boolean> modifyUserPhone(String phone, String validCode);

    // 手机号 检查验证码
    Observable<Boolean> codeService(String phone, String props);

    /**
     * type is an int here, as in updateResumeEvaluateMe. Paging uses pageNo and
     * pageSize.
     */
    Observable<List<ResumeEvaluatedEntity>> findResumeEvaluateMe(String tel, int type, int pageNo, int pageSize);

    //更新简历评价
    Observable<Boolean> updateResumeEvaluateMe(long id, int type, boolean display);


    //简历列表
    Observable<ResumeListEntity> resumeList();

    //简历列表状态设置(改变)
    Observable<Boolean> resumeSet(long id, int open);

    //简历列表删除
    Observable<Boolean> delRecruitIntention();

    //查询自己的简历全部信息
    Observable<ResumeAllInfoEntity> findAllInfo(long resumeId);

    //期望工作
    Observable<ExpectWorkEntity> expectWork(long resumeId);

    //个人信息设置或加载（新建简历）

    Observable<Long> createOrUpdatePersonInfo(long id,
                                     String avatarUrl,
                                     String name,
                                     int gender,
                                     String idNumber,
                                     String tel,
                                     String email,
                                     long provinceCode,
                                     long cityCode,
                                     long educationId,
                                     long workYearId);
    //简历个人信息（详情）

    Observable<ResumePersonalInfoEntity> findPersonalInfo(long resumeId);

    //简历求职意向（详情）
    Observable<ResumeJobIntentionEntity> findJobIntention(long resumeId);

    //简历求职意向编辑
    Observable<Boolean> createOrUpdateJobIntention(long id,
                                          long status,
                                          long provinceCode,
                                          long cityCode,
                                          long expectSalaryId,
                                          String selfEvaluation);

    //简历工作经历（详情）
    Observable<List<ResumeJobExperienceEntity>> findJobExperience(long resumeId);

    //简历编辑工作经历
    Observable<Boolean> createOrUpdateWorkExperience(long resumeId,
                                            long id,
                                            String company,
                                            String position,
                                            String entryTime,
                                            String leaveTime,
                                            String workContent);

    //简历删除工作经历

    Observable<Boolean> deleteWorkExperience(long id);

    //简历教育经历（详情）
    Observable<List<ResumeEduExperienceEntity>> findEduExperience(long resumeId);

    //简历编辑教育经历
    Observable<Boolean> createOrUpdateEduExperience(long resumeId,
                                           long id,
                                           String school,
                                           String major,
                                           String entryTime,
                                           String leaveTime,
                                           long educationId,
                                           long degreeId);

    //简历删除教育经历

    Observable<Boolean> deleteEducationExperience(long id);

    // 招聘收藏列表
    Observable<List<JobListItemEntity>> recruitCollectionList(int pageNo, int pageSize);

    // 取消招聘收藏
    Observable<Boolean> delRecruitCollection(long recruitId);

    //积分升级规则
    Observable<List<ScoreUpgradeEntity>> getCreditScoreList();

    // 大牛首页主数据
    Observable<MasterHomeEntity> masterHomePage(long id, int pageNo, int pageSize);

    // 大牛主页标题获取
    Observable<List<MasterTagListEntity>> getTagsAll();

    //大牛收藏

    Observable<List<NewsEntity>> getFavoriteList(int page, int pageSize);

    // 大牛取消收藏
    Observable<Boolean> unFavorite(long id);


    //新闻详情

    Observable<NewsDetailEntity> getNewsDetail(long id);

    //隐私开关按钮
    Observable<Boolean> privacyButtonSet(String permissionType, int status);

    //隐私查询列表
    Observable<SettingInfoEntity> getprivacyList();

    //查询评估
    Observable<BeEvaluatedCompanyEntity> getMyEstimate(long estimateId);

    //添加大牛
    Observable<Boolean> saveMaster(long id, long secondTagsId, String reason, String weibo, String wechat, String baijia, String urls);

    //行业类型

    Observable<List<GetIndustryTypesDTO>> getIndustryTypes(int hotNumber);

    //根据关键字索取行业

    Observable<List<GetIndustryTypesDTO>> getIndustryTypesKeyword(String keyword);

    //大牛信息查询
    Observable<MasterEntity> getMaster();

    //公司评估举报
    Observable<Boolean> complainEstimate(long optionsId, String text);

    //个人评估举报

    Observable<Boolean> complainTreatyEvaluate(long commentId, String appealContent);

    //积分获取
    Observable<IntegeralEntity> getIntegralList(int pageNo, int pageSize);

    //信用查询
    Observable<CreditInfoDTO> meCredit(int pageNo, int pageSize);

    //用户信息查询

    Observable<UserInfoEntity> getUserInfo(long id);

    //邀请记录查询

    Observable<List<InviteRecordEntity>> getInvitationRecord();

    // 公司评估查询
    Observable<List<CompanyEvaluationEntity>> getMySelfCompanyEstimate(String type, int pageNo, int pageSize);

    //我自己的公司
    Observable<List<BeEvaluatedCompanyEntity>> getMySelfCompanyEstimate(int pageNo, int pageSize);

    //契约评价列表
    Observable<List<PersonEvaluationEntity>> getTreatyEvaluates(int page, int pageSize);

    //评估选项

    Observable<List<TypeEntity>> getEstimateKey();


    //邀请人
    Observable<ZmReferrerEntity> getRecommendedPerson();

    //邀请人

    Observable<InviteRefferEntity> invitationRecommendedPerson(String name, String phone, long relationShipId, String identity, String companyName, long startTimestamp, long endTimestamp);

    //检查当前密码
    Observable<Boolean> checkThePassword(String oldPassword);

    //系统消息获取推荐信
    Observable<ZmRecommendLetterEntity> getRecommendationBody(long messageId);

    //第三方登录
    Observable<UserEntity> registeredThird(String openId, String nickName, String headPic, int gender, int platformType, String mobile, String pwd, String smsCode);

    //第三方是否绑定
    Observable<UserEntity> isBind(String openId, int type);

    //第三方绑定
    Observable<Boolean> bindingThirdParty(String uid,
                                 String nickname,
                                 String icon,
                                 int sex,
                                 int platformType);

    //第三方解绑
    Observable<Boolean> unbindThirdParty(String openId, int type);

    //第三方查询

    Observable<List<BindListEntity>> getThirdParty();


    //保存或更新
    Observable<Boolean> createOrUpdate(long id,
                                   String industry,
                                   String position,
                                   String statusCode,
                                   String provinceCode,
                                   String cityCode,
                                   String expectSalary);
    //登录 验证码
    Observable<UserEntity> loginSms(String mobilePhone, String mobileCode);

    //修改用户类型
    Observable<Boolean> modifyUserType(String type);

    //保存格言

    Observable<Boolean> saveAphorism(String content);

    //设置大牛简介
    Observable<Boolean> setMasterIntro(String sign);

    //新闻修改
    Observable<Boolean> editNews(long id, String type, String content, String title, String images, String secondType ,String thirdType);

    //开关公司评估

    Observable<Boolean> openOrCloseEstimate(long estimateId);
}
