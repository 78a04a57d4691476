/*
 * Forwards profile and account requests to the profile API from
 * ApiService.getInstance().getProfileAPI(). These cover login and sign-up, third-party binding,
 * settings, attestation, resumes, evaluations, referrals, master pages, news and contacts. Each
 * method builds one API call from its arguments and applies RxHelper.handleResult(). When the
 * composed stream carries a ResultEntity or ListPageEntity envelope, a Function mapper pulls out
 * the payload, so callers get a bare Boolean, Long or List; otherwise the composed value is
 * returned as it is. The class declares no fields, so its methods share no state and need no
 * particular call order.
 */
package me.tallaro.android.base.repo.impl;

import android.support.annotation.NonNull;

import io.reactivex.functions.Function;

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
import me.tallaro.android.base.network.ApiService;
import me.tallaro.android.base.network.RxHelper;
import me.tallaro.android.base.repo.IProfileRepo;
import me.tallaro.android.base.utils.security.PasswordEncoder;
import me.tallaro.android.base.utils.update.GetVersionDTO;

import retrofit2.http.Field;

/**
 * Holds no reference to the API; every method looks it up through ApiService.getInstance() at call
 * time, so an instance needs no setup before use.
 */
public class ProfileRepoImpl implements IProfileRepo {

    /**
     * 登录
     *
     * @param mobile
     * @param password
     * @return
     */
    @Override
    public io.reactivex.Observable<UserEntity> login(String mobile, String password) {
        // The password goes through PasswordEncoder.encode before it is sent, while register and
        // registeredThird use encodeForRegister, so editing one encoding step leaves the other
        // sign-in paths unchanged; the UserEntity from handleResult is returned with no extra
        // mapping.
        return ApiService.getInstance().getProfileAPI()
                .login(mobile, PasswordEncoder.encode(password))
                .compose(RxHelper.handleResult());
    }

    /**
     * 获取验证码
     *
     * @param phone
     * @param props
     * @return
     */
    @Override
    public io.reactivex.Observable<Boolean> codeService(String phone, String props) {
        // The API takes the values in a different order from this signature: props first, then
        // phone, then the fixed int 2, which callers cannot change; both Strings would compile if
        // swapped, so keep this order when editing.
        return ApiService.getInstance().getProfileAPI()
                .codeService(props, phone,2)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    // Mapper that turns the ResultEntity produced by handleResult into the single
                    // Boolean callers subscribe to.
                    @Override
                    public Boolean apply(ResultEntity<Boolean> data) throws Exception {
                        // Reads isResult() where every other Boolean mapper in this class reads
                        // getResult(); keep that in mind if the envelope type changes.
                        return data.isResult();
                    }
                });
    }

    /**
     * 判断当前手机号是否注册过
     *
     * @param mobile
     * @return
     */
    @Override
    public io.reactivex.Observable<Boolean> existPhone(String mobile) {
        // mobile is forwarded as is; the emitted Boolean is the envelope's payload, so the meaning
        // of true comes from the response, not from any logic here.
        return ApiService.getInstance().getProfileAPI()
                .existPhone(mobile)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> data) throws Exception {
                        // In RxJava 2 a mapper may not return null, so a null payload in the
                        // envelope ends this stream with a NullPointerException instead of
                        // emitting a value.
                        return data.getResult();
                    }
                });
    }

    /**
     * 注册
     *
     * @param mobile
     * @param smsCode
     * @param passWord
     * @return
     */
    @Override
    public io.reactivex.Observable<UserEntity> register(String mobile, String smsCode, String passWord) {
        // Sends mobile, smsCode and the encodeForRegister form of passWord in that order; smsCode
        // is not checked locally, and the resulting UserEntity is passed on unmapped.
        return ApiService.getInstance().getProfileAPI()
                .register(mobile, smsCode, PasswordEncoder.encodeForRegister(passWord))
                .compose(RxHelper.handleResult());
    }

    /**
     * * 用于微信、qq、微博等第三方注册（包含微信登录）
     * ‎ @param openId 第三方方openId
     * ‎ @param nickName 第三方昵称
     * ‎ @param headPic 第三方头像
     * ‎ @param gender 性别：0保密、1男、2女
     * ‎ @param platformType 登录方式：（1代表 qq，2代表微信，3代表微博）
     * ‎ @param mobile 手机号
     * ‎ @param pwd 密码
     * ‎ @param smsCode 验证码
     * ‎ @return
     */
    @Override
    public io.reactivex.Observable<UserEntity> registeredThird(String openId, String nickName, String headPic, int gender,
                                         int platformType, String mobile, String pwd, String smsCode) {
        // Only pwd is transformed, with the same encodeForRegister step as register. openId,
        // nickName, headPic, gender, platformType, mobile and smsCode go through as given, in the
        // order the API takes them.
        return ApiService.getInstance().getProfileAPI()
                .registerThird(openId, nickName, headPic, gender, platformType, mobile, PasswordEncoder.encodeForRegister(pwd), smsCode)
                .compose(RxHelper.handleResult());
    }

    /**
     * 第三方是否绑定账户
     *
     * @param openId
     * @param type
     * @return
     */
    @Override
    public io.reactivex.Observable<UserEntity> isBind(String openId, int type) {
        // openId and type are forwarded in that order with no local check; the stream carries the
        // UserEntity from handleResult directly rather than a Boolean flag.
        return ApiService.getInstance().getProfileAPI()
                .isBind(openId, type)
                .compose(RxHelper.handleResult());
    }

    /**
     * 切换身份（1 应聘者，2 招聘者）
     *
     * @param type 身份 1 应聘者，2 招聘者
     * @return
     */
    @Override
    public io.reactivex.Observable<Boolean> modifyUserType(String type) {
        // type is a String even though the roles are numbered, so callers pass the digit as text,
        // for example "2" to switch to the recruiter role; nothing here rejects other values.
        return ApiService.getInstance().getProfileAPI()
                .modifyUserType(type)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> data) throws Exception {
                        // The payload is returned as the emitted value; a null payload would end
                        // the stream with an error under RxJava 2's non-null rule for map.
                        return data.getResult();
                    }
                });
    }

    /**
     * 登录(短信登录)
     *
     * @param mobile
     * @param smsCode
     * @return
     */
    @Override
    public io.reactivex.Observable<UserEntity> loginSms(String mobile, String smsCode) {
        // Unlike login and forget, no PasswordEncoder step applies: mobile and smsCode go to the
        // API unchanged and the UserEntity is returned unmapped.
        return ApiService.getInstance().getProfileAPI()
                .loginSms(mobile, smsCode)
                .compose(RxHelper.handleResult());
    }

    /**
     * 忘记密码
     *
     * @param mobile
     * @param smsCode
     * @param password
     * @return
     */
    @Override
    public io.reactivex.Observable<Boolean> forget(String mobile, String smsCode, String password) {
        // The new password goes through PasswordEncoder.encode, the same step login applies, not
        // encodeForRegister; mobile and smsCode are sent first, unchanged.
        return ApiService.getInstance().getProfileAPI()
                .forget(mobile, smsCode, PasswordEncoder.encode(password))
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> data) throws Exception {
                        // Emits only the Boolean payload; the rest of the ResultEntity envelope is
                        // not passed to callers.
                        return data.getResult();
                    }
                });
    }

    /**
     * 获取个人用户启动配置数据
     *
     * @return
     */
    @Override
    public io.reactivex.Observable<ProfileInfoEntity> getMine() {
        // Takes no arguments; the ProfileInfoEntity produced by handleResult is returned directly
        // without a mapper.
        return ApiService.getInstance().getProfileAPI()
                .getMine()
                .compose(RxHelper.handleResult());
    }

    /**
     * 获取当前用户生命值分数和等级
     *
     * @param pageNo
     * @param pageSize
     * @return
     */
    @Override
    public io.reactivex.Observable<CreditInfoDTO> meCredit(int pageNo, int pageSize) {
        // pageNo and pageSize are forwarded unchecked, and although the call is paged the stream
        // carries one CreditInfoDTO rather than a list.
        return ApiService.getInstance().getProfileAPI()
                .meCredit(pageNo, pageSize)
                .compose(RxHelper.handleResult());
    }

    /**
     * 个人座右铭保存
     *
     * @param aphorism
     * @return
     */
    @Override
    public io.reactivex.Observable<Boolean> saveAphorism(String aphorism) {
        // aphorism is sent as given, so an empty or very long text is left to the API to accept or
        // refuse.
        return ApiService.getInstance().getProfileAPI()
                .saveAphorism(aphorism)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> data) throws Exception {
                        return data.getResult();
                    }
                });
    }

    /**
     * 获取生命值明细
     *
     * @return
     */
    @Override
    public io.reactivex.Observable<List<ScoreUpgradeEntity>> getCreditScoreList() {
        // The payload is a List; an empty list is non-null and so passes through map as an empty
        // list rather than as an error.
        return ApiService.getInstance().getProfileAPI()
                .getCreditScoreList()
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<List<ScoreUpgradeEntity>>, List<ScoreUpgradeEntity>>() {
                    @Override
                    public List<ScoreUpgradeEntity> apply(ResultEntity<List<ScoreUpgradeEntity>> data) throws Exception {
                        // Hands on the list object held by the envelope.
                        return data.getResult();
                    }
                });
    }

    /**
     * 修改用户信息
     *
     * @param headUrl
     * @param nickName
     * @return
     */
    @Override
    public io.reactivex.Observable<Boolean> editUserInfo(String headUrl, String nickName) {
        // This two-argument overload sends only headUrl and nickName and emits a Boolean; the
        // thirteen-argument editUserInfo further down takes an id and emits a ResumeidEntity
        // instead.
        return ApiService.getInstance().getProfileAPI()
                .editUserInfo(headUrl, nickName)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> data) throws Exception {
                        return data.getResult();
                    }
                });
    }

    /**
     * 获取收藏文章列表
     *
     * @param pageNo
     * @param pageSize
     * @return
     */
    @Override
    public io.reactivex.Observable<List<NewsEntity>> getFavoriteList(int pageNo, int pageSize) {
        // The only list method in this class whose handleResult output is a ListPageEntity rather
        // than a ResultEntity; only its getResult() list is passed on, so callers must track
        // pageNo themselves.
        return ApiService.getInstance().getProfileAPI()
                .getFavoriteList(pageNo, pageSize)
                .compose(RxHelper.handleResult())
                .map(new Function<ListPageEntity<NewsEntity>, List<NewsEntity>>() {
                    @Override
                    public List<NewsEntity> apply(ListPageEntity<NewsEntity> data) throws Exception {
                        // ListPageEntity.getResult() supplies the List<NewsEntity> for this page.
                        return data.getResult();
                    }
                });
    }

    /**
     * 取消收藏
     *
     * @param dataId
     * @return
     */
    @Override
    public io.reactivex.Observable<Boolean> unFavorite(long dataId) {
        // dataId is sent as a long with no local check for zero or negative values.
        return ApiService.getInstance().getProfileAPI()
                .unFavorite(dataId)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> data) throws Exception {
                        return data.getResult();
                    }
                });
    }

    /**
     * 获取用户积分明细
     *
     * @param pageNo
     * @param pageSize
     * @return
     */
    @Override
    public io.reactivex.Observable<IntegeralEntity> getIntegralList(int pageNo, int pageSize) {
        // Paged by pageNo and pageSize yet returns one IntegeralEntity, produced by handleResult
        // with no mapper.
        return ApiService.getInstance().getProfileAPI()
                .getIntegralList(pageNo, pageSize)
                .compose(RxHelper.handleResult());
    }

    /**
     * 意见提交
     *
     * @param suggestion
     * @param contact
     * @return
     */
    @Override
    public io.reactivex.Observable<Boolean> saveSuggestion(String suggestion, String contact) {
        // suggestion comes before contact; both are Strings, so swapping them would compile, and
        // the API order must be kept.
        return ApiService.getInstance().getProfileAPI()
                .saveSuggestion(suggestion, contact)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> data) throws Exception {
                        return data.getResult();
                    }
                });
    }

    /**
     * 获取设置信息列表
     *
     * @return
     */
    @Override
    public io.reactivex.Observable<SettingInfoEntity> getprivacyList() {
        // Returns the SettingInfoEntity from handleResult as is; the method name's lowercase p is
        // matched by the API method it calls.
        return ApiService.getInstance().getProfileAPI()
                .getprivacyList()
                .compose(RxHelper.handleResult());
    }

    /**
     * 注册IM用户
     *
     * @return
     */
    @Override
    public io.reactivex.Observable<ImUserEntity> registerImUser() {
        // Takes no arguments and returns the ImUserEntity from handleResult unmapped.
        return ApiService.getInstance().getProfileAPI()
                .registerImUser()
                .compose(RxHelper.handleResult());
    }

    /**
     * @param buttonType buttonData
     * @param checks     0，关；1 开
     * @return 隐私按钮设置
     */
    @Override
    public io.reactivex.Observable<Boolean> privacyButtonSet(String buttonType, int checks) {
        // checks is 0 for off and 1 for on; other ints are not rejected here, and buttonType is
        // forwarded as given.
        return ApiService.getInstance().getProfileAPI()
                .privacyButtonSet(buttonType, checks)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> data) throws Exception {
                        // Only the Boolean payload reaches subscribers.
                        return data.getResult();
                    }
                });
    }


    /**
     * Fetches a GetVersionDTO, a type from the update utilities package, with no arguments, and
     * returns it without a mapper.
     */
    @Override
    public io.reactivex.Observable<GetVersionDTO> androidAppVersion() {
        return ApiService.getInstance().getProfileAPI()
                .androidAppVersion()
                .compose(RxHelper.handleResult());
    }

    /**
     * 获取用户认证信息
     *
     * @return
     */
    @Override
    public io.reactivex.Observable<UserAttestation> getUserAttestation() {
        // Emits the UserAttestation as handleResult produces it; saveUserAttestation is the write
        // call in this class that takes the same kind of data.
        return ApiService.getInstance().getProfileAPI()
                .getUserAttestation()
                .compose(RxHelper.handleResult());
    }

    /**
     * 保存用户实名认证
     *
     * @param name 姓名
     * @param idCardNumber 身份证
     * @param idCardPicFront    身份证正面
     * @param idCardPicBack    身份证反面
     * @return
     */
    @Override
    public io.reactivex.Observable<Boolean> saveUserAttestation(String name, String idCardNumber, String idCardPicFront, String idCardPicBack) {
        // The four Strings go in the order name, ID number, front image, back image. All share a
        // type, so swapping idCardPicFront and idCardPicBack would compile unnoticed.
        return ApiService.getInstance().getProfileAPI()
                .saveUserAttestation(name, idCardNumber, idCardPicFront, idCardPicBack)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> data) throws Exception {
                        // Emits only the Boolean payload of the save response.
                        return data.getResult();
                    }
                });
    }

    /**
     * Returns the EnterpriseAttestation from handleResult unmapped; saveEnterpriseAttestation
     * below sends the matching fields.
     */
    @Override
    public io.reactivex.Observable<EnterpriseAttestation> getEnterpriseAttestation() {
        return ApiService.getInstance().getProfileAPI()
                .getEnterpriseAttestation()
                .compose(RxHelper.handleResult());
    }

    /**
     * Takes thirteen values: a category id and name, then province, city and county each as a long
     * id followed by a String name, then people, companyName, code, operName and licence as
     * Strings.
     */
    @Override
    public io.reactivex.Observable<Boolean> saveEnterpriseAttestation(int categoryId, String categoryName,
                                                long areaProvinceId, String areaProvinceName,
                                                long areaCityId, String areaCityName,
                                                long areaCountyId, String areaCountyName,
                                                String people, String companyName,
                                                String code, String operName, String licence) {
        // Values are forwarded in signature order; the three area ids are all long and the later
        // five are all Strings, so a misplaced argument would compile, and only the position keeps
        // them apart.
        return ApiService.getInstance().getProfileAPI()
                .saveEnterpriseAttestation(categoryId, categoryName, areaProvinceId, areaProvinceName, areaCityId, areaCityName,
                        areaCountyId, areaCountyName, people, companyName,
                        code, operName, licence)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> data) throws Exception {
                        // Emits the Boolean payload of the save response.
                        return data.getResult();
                    }
                });
    }

    /**
     * 获取行业列表
     *
     * @param hotNumber
     * @return
     */
    @Override
    public io.reactivex.Observable<List<GetIndustryTypesDTO>> getIndustryTypes(int hotNumber) {
        // hotNumber is forwarded as given; this method does not read or check it.
        return ApiService.getInstance().getProfileAPI()
                .getIndustryTypes(hotNumber)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<List<GetIndustryTypesDTO>>, List<GetIndustryTypesDTO>>() {
                    @Override
                    public List<GetIndustryTypesDTO> apply(ResultEntity<List<GetIndustryTypesDTO>> data) throws Exception {
                        // Returns the list the envelope holds, which may be empty.
                        return data.getResult();
                    }
                });
    }

    /**
     * 通过关键字搜索行业
     *
     * @param keyword
     * @return
     */
    @Override
    public io.reactivex.Observable<List<GetIndustryTypesDTO>> getIndustryTypesKeyword(String keyword) {
        // Same envelope and result type as getIndustryTypes, but the list is selected by the
        // keyword text, forwarded without trimming or checks.
        return ApiService.getInstance().getProfileAPI()
                .getIndustryTypesKeyword(keyword)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<List<GetIndustryTypesDTO>>, List<GetIndustryTypesDTO>>() {
                    @Override
                    public List<GetIndustryTypesDTO> apply(ResultEntity<List<GetIndustryTypesDTO>> data) throws Exception {
                        return data.getResult();
                    }
                });
    }

    /**
     * 获取第三方绑定列表
     *
     * @return
     */
    @Override
    public io.reactivex.Observable<List<BindListEntity>> getThirdParty() {
        // Takes no arguments and unwraps a List<BindListEntity> from its ResultEntity.
        return ApiService.getInstance().getProfileAPI()
                .getThirdParty()
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<List<BindListEntity>>, List<BindListEntity>>() {
                    @Override
                    public List<BindListEntity> apply(ResultEntity<List<BindListEntity>> data) throws Exception {
                        return data.getResult();
                    }
                });
    }

    /**
     * 绑定第三方账号
     *
     * @param uid  第三方openId
     * @param nickname    微信昵称
     * @param icon   微信头像
     * @param sex     微信性别：1男 2女 0保
     * @param platformType
     * @return
     */
    @Override
    public io.reactivex.Observable<Boolean> bindingThirdParty(String uid, String nickname, String icon, int sex, int platformType) {
        // sex uses 1 for male, 2 for female and 0 for undisclosed, the same values as gender in
        // registeredThird. platformType is forwarded without being read.
        return ApiService.getInstance().getProfileAPI()
                .bindingThirdParty(uid, nickname, icon, sex, platformType)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> data) throws Exception {
                        // Emits the Boolean payload of the bind response.
                        return data.getResult();
                    }
                });
    }

    /**
     * 解绑第三方账号
     *
     * @param openId
     * @param platform
     * @return
     */
    @Override
    public io.reactivex.Observable<Boolean> unbindThirdParty(String openId, int platform) {
        // openId comes first, then platform as an int, like platformType in bindingThirdParty;
        // neither is checked here.
        return ApiService.getInstance().getProfileAPI()
                .unbindThirdParty(openId, platform)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> data) throws Exception {
                        return data.getResult();
                    }
                });
    }

    /**
     * 验证当前用户的密码是否与用户输入密码一致
     *
     * @param password
     * @return
     */
    @Override
    public io.reactivex.Observable<Boolean> checkThePassword(String password) {
        // The emitted Boolean is the payload read with getResult(), not a local comparison; no
        // comparison happens in this class.
        return ApiService.getInstance().getProfileAPI()
                .checkThePassword(password)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> data) throws Exception {
                        return data.getResult();
                    }
                });
    }

    /**
     * 修改手机号（用户自己）
     *
     * @param phone
     * @param validCode
     * @return
     */
    @Override
    public io.reactivex.Observable<Boolean> modifyUserPhone(String phone, String validCode) {
        // phone comes before validCode; both are Strings, so a swap would compile, and the API
        // order must be kept.
        return ApiService.getInstance().getProfileAPI()
                .modifyUserPhone(phone, validCode)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> data) throws Exception {
                        return data.getResult();
                    }
                });
    }

    /**
     * 退出账号
     *
     * @return
     */
    @Override
    public io.reactivex.Observable<Boolean> logout() {
        // Only sends the logout request and emits its Boolean payload; this class keeps no session
        // state of its own to clear.
        return ApiService.getInstance().getProfileAPI()
                .logout()
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> data) throws Exception {
                        return data.getResult();
                    }
                });
    }

    /**
     * Sends eleven values in signature order; unlike the other createOrUpdate methods in this
     * class, which emit Boolean, it emits a Long taken from the ResultEntity.
     */
    @Override
    public io.reactivex.Observable<Long> createOrUpdatePersonInfo(long resumeId, String avatarUrl, String name, int gender, String idNumber, String tel, String email, long provinceCode, long cityCode, long educationId, long workYearId) {
        // resumeId, provinceCode, cityCode, educationId and workYearId are all long values, so
        // only their position separates them in this call.
        return ApiService.getInstance().getProfileAPI()
                .createOrUpdatePersonInfo(resumeId, avatarUrl, name, gender, idNumber, tel, email, provinceCode, cityCode, educationId, workYearId)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Long>, Long>() {
                    @Override
                    public Long apply(ResultEntity<Long> data) throws Exception {
                        // A null Long payload would end the stream with a NullPointerException,
                        // since RxJava 2 does not allow map to return null.
                        return data.getResult();
                    }
                });
    }

    /**
     * Loads one ResumeAllInfoEntity for resumeId and returns it as handleResult produces it.
     */
    @Override
    public io.reactivex.Observable<ResumeAllInfoEntity> findAllInfo(long resumeId) {
        return ApiService.getInstance().getProfileAPI()
                .findAllInfo(resumeId)
                .compose(RxHelper.handleResult());
    }

    /**
     * Loads the ResumePersonalInfoEntity for resumeId, returned without a mapper.
     */
    @Override
    public io.reactivex.Observable<ResumePersonalInfoEntity> findPersonalInfo(long resumeId) {
        return ApiService.getInstance().getProfileAPI()
                .findPersonalInfo(resumeId)
                .compose(RxHelper.handleResult());
    }

    @Override
    public io.reactivex.Observable<Boolean> createOrUpdateJobIntention(long id, long statusCode, long provinceCode, long cityCode, long expectSalaryId, String selfEvaluation) {
        // id, statusCode, provinceCode, cityCode and expectSalaryId are all long, so a swap
        // between them compiles. Keep the API's order, which matches this signature.
        return ApiService.getInstance().getProfileAPI()
                .createOrUpdateJobIntention(id, statusCode, provinceCode, cityCode, expectSalaryId, selfEvaluation)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> data) throws Exception {
                        // Emits the Boolean payload of the save response.
                        return data.getResult();
                    }
                });
    }

    /**
     * Returns the ResumeJobIntentionEntity for resumeId unmapped.
     */
    @Override
    public io.reactivex.Observable<ResumeJobIntentionEntity> findJobIntention(long resumeId) {
        return ApiService.getInstance().getProfileAPI()
                .findJobIntention(resumeId)
                .compose(RxHelper.handleResult());
    }

    /**
     * Unwraps a List<ResumeJobExperienceEntity> for resumeId from its ResultEntity.
     */
    @Override
    public io.reactivex.Observable<List<ResumeJobExperienceEntity>> findJobExperience(long resumeId) {
        return ApiService.getInstance().getProfileAPI()
                .findJobExperience(resumeId)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<List<ResumeJobExperienceEntity>>, List<ResumeJobExperienceEntity>>() {
                    @Override
                    public List<ResumeJobExperienceEntity> apply(ResultEntity<List<ResumeJobExperienceEntity>> data) throws Exception {
                        return data.getResult();
                    }
                });
    }

    /**
     * 查询我的招聘收藏
     *
     * @param pageNo
     * @param pageSize
     * @return
     */
    @Override
    public io.reactivex.Observable<List<JobListItemEntity>> recruitCollectionList(int pageNo, int pageSize) {
        // pageNo and pageSize are forwarded unchecked; the List<JobListItemEntity> is taken from
        // the envelope.
        return ApiService.getInstance().getProfileAPI()
                .recruitCollectionList(pageNo, pageSize)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<List<JobListItemEntity>>, List<JobListItemEntity>>() {
                    @Override
                    public List<JobListItemEntity> apply(ResultEntity<List<JobListItemEntity>> data) throws Exception {
                        return data.getResult();
                    }
                });
    }

    /**
     * 取消招聘收藏
     *
     * @param id
     * @return
     */
    @Override
    public io.reactivex.Observable<Boolean> delRecruitCollection(long id) {
        // Sends only id, a long, with no local check for zero or negative values.
        return ApiService.getInstance().getProfileAPI()
                .delRecruitCollection(id)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> data) throws Exception {
                        return data.getResult();
                    }
                });
    }

    /**
     * 查询我的招聘意向
     *
     * @param pageNo
     * @param pageSize
     * @return
     */
    @Override
    public io.reactivex.Observable<List<RecruitEntity>> recruitIntentionList(@Field("pageNo") int pageNo, @Field("pageSize") int pageSize) {
        // pageNo and pageSize go through positionally and the List<RecruitEntity> is unwrapped
        // from its ResultEntity.
        return ApiService.getInstance().getProfileAPI()
                .recruitIntentionList(pageNo, pageSize)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<List<RecruitEntity>>, List<RecruitEntity>>() {
                    @Override
                    public List<RecruitEntity> apply(ResultEntity<List<RecruitEntity>> data) throws Exception {
                        return data.getResult();
                    }
                });
    }

    /**
     * 删除我的招聘意向
     *
     * @return
     */
    @Override
    public io.reactivex.Observable<Boolean> delRecruitIntention() {
        // Sends no arguments, so nothing here picks which intention is removed; the result is the
        // Boolean payload.
        return ApiService.getInstance().getProfileAPI()
                .delRecruitIntention()
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> data) throws Exception {
                        return data.getResult();
                    }
                });
    }

    /**
     * 查询我的简历
     *
     * @return
     */
    @Override
    public io.reactivex.Observable<ResumeListEntity> resumeList() {
        // Returns one ResumeListEntity, not a List, as handleResult produces it.
        return ApiService.getInstance().getProfileAPI()
                .resumeList()
                .compose(RxHelper.handleResult());
    }

    /**
     * 设置默认简历和删除简历合并的接口
     *
     * @param resumeId
     * @param open
     * @return
     */
    @Override
    public io.reactivex.Observable<Boolean> resumeSet(long resumeId, int open) {
        // open chooses between the two actions named above. This method neither checks nor maps
        // it.
        return ApiService.getInstance().getProfileAPI()
                .resumeSet(resumeId, open)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> data) throws Exception {
                        // Emits the Boolean payload of the set or delete response.
                        return data.getResult();
                    }
                });
    }

    /**
     * tel, type, pageNo and pageSize go in that order; the last three are all int, so a swap among
     * them compiles, and the unwrapped List<ResumeEvaluatedEntity> is returned.
     */
    @Override
    public io.reactivex.Observable<List<ResumeEvaluatedEntity>> findResumeEvaluateMe(String tel, int type, int pageNo, int pageSize) {
        return ApiService.getInstance().getProfileAPI()
                .findResumeEvaluateMe(tel, type, pageNo, pageSize)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<List<ResumeEvaluatedEntity>>, List<ResumeEvaluatedEntity>>() {
                    @Override
                    public List<ResumeEvaluatedEntity> apply(ResultEntity<List<ResumeEvaluatedEntity>> data) throws Exception {
                        return data.getResult();
                    }
                });
    }

    /**
     * 查询公司评价我的列表
     *
     * @param pageNo
     * @param pageSize
     * @return
     */
    @Override
    public io.reactivex.Observable<List<BeEvaluatedCompanyEntity>> getMySelfCompanyEstimate(int pageNo, int pageSize) {
        // This overload takes only paging ints and unwraps a List<BeEvaluatedCompanyEntity>; the
        // String type overload further down returns CompanyEvaluationEntity items.
        return ApiService.getInstance().getProfileAPI()
                .getMySelfCompanyEstimate(pageNo, pageSize)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<List<BeEvaluatedCompanyEntity>>, List<BeEvaluatedCompanyEntity>>() {
                    @Override
                    public List<BeEvaluatedCompanyEntity> apply(ResultEntity<List<BeEvaluatedCompanyEntity>> data) throws Exception {
                        return data.getResult();
                    }
                });
    }
    /**
     * 查询公司评价我的详情
     *
     * @param id
     * @return
     */
    @Override
    public io.reactivex.Observable<BeEvaluatedCompanyEntity> getMyEstimate(long id) {
        // Returns a single BeEvaluatedCompanyEntity, the same item type that
        // getMySelfCompanyEstimate(int, int) lists, without a mapper.
        return ApiService.getInstance().getProfileAPI()
                .getMyEstimate(id)
                .compose(RxHelper.handleResult());
    }

    /**
     * 修改简历评价状态
     *
     * @param id
     * @param type
     * @param display
     * @return
     */
    @Override
    public io.reactivex.Observable<Boolean> updateResumeEvaluateMe(long id, int type, boolean display) {
        // type is an int and display a boolean; both are forwarded as given, in that order
        // after id.
        return ApiService.getInstance().getProfileAPI()
                .updateResumeEvaluateMe(id, type, display)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> data) throws Exception {
                        // Emits the Boolean payload of the update response.
                        return data.getResult();
                    }
                });

    }

    /**
     * 公开或关闭公司评价我的
     *
     * @param id
     * @return
     */
    @Override
    public io.reactivex.Observable<Boolean> openOrCloseEstimate(long id) {
        // Sends only id; no target open or closed state goes with it from this method.
        return ApiService.getInstance().getProfileAPI()
                .openOrCloseEstimate(id)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> data) throws Exception {
                        return data.getResult();
                    }
                });
    }


    /**
     * handleResult already yields UserInfoEntity here, not an envelope, so the mapper below has
     * nothing to unwrap.
     */
    @Override
    public io.reactivex.Observable<UserInfoEntity> getUserInfo(long resumeId) {
        return ApiService.getInstance().getProfileAPI()
                .getUserInfo(resumeId)
                .compose(RxHelper.handleResult())
                .map(new Function<UserInfoEntity, UserInfoEntity>() {
                    @Override
                    public UserInfoEntity apply(UserInfoEntity data) throws Exception {
                        // Returns its input unchanged, so subscribers receive the same
                        // UserInfoEntity object handleResult produced.
                        return data;
                    }
                });
    }

    /**
     * 修改用户信息
     *
     * @param id
     * @param headUrl
     * @param realName
     * @param nickName
     * @param gender
     * @param provinceCode
     * @param cityCode
     * @param companyName
     * @param position
     * @param industry
     * @param email
     * @param educationId
     * @param workYearId
     * @return
     */
    @Override
    public io.reactivex.Observable<ResumeidEntity> editUserInfo(long id, @NonNull String headUrl, @NonNull String realName, @NonNull String nickName, @NonNull int gender, @NonNull long provinceCode, @NonNull long cityCode, String companyName, String position, String industry, @NonNull String email, long educationId, long workYearId) {
        // Sends thirteen values in signature order; @NonNull is an Android lint annotation and
        // adds no runtime null check, and companyName, position and industry are the only Strings
        // left unmarked.
        return ApiService.getInstance().getProfileAPI()
                .editUserInfo(id, headUrl, realName, nickName, gender, provinceCode, cityCode, companyName, position, industry, email, educationId, workYearId)
                .compose(RxHelper.handleResult())
                .map(new Function<ResumeidEntity, ResumeidEntity>() {
                    @Override
                    public ResumeidEntity apply(ResumeidEntity data) throws Exception {
                        // Returns its input unchanged, so the ResumeidEntity from handleResult
                        // reaches callers as is.
                        return data;
                    }
                });
    }

    /**
     * 提交工作经历
     *
     * @param resumeId
     * @param id
     * @param companyName
     * @param position
     * @param entryTime
     * @param leaveTime
     * @param workContent
     * @return
     */
    @Override
    public io.reactivex.Observable<Boolean> createOrUpdateWorkExperience(long resumeId, long id, String companyName, String position, String entryTime, String leaveTime, String workContent) {
        // entryTime and leaveTime are Strings here, as in createOrUpdateEduExperience.
        return ApiService.getInstance().getProfileAPI()
                .createOrUpdateWorkExperience(resumeId, id, companyName, position, entryTime, leaveTime, workContent)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> data) throws Exception {
                        // Emits the Boolean payload of the save response.
                        return data.getResult();
                    }
                });
    }

    /**
     * 查询简历教育经历列表
     *
     * @param reSumeId
     * @return
     */
    @Override
    public io.reactivex.Observable<List<ResumeEduExperienceEntity>> findEduExperience(long reSumeId) {
        // The parameter is spelled reSumeId and is forwarded unchanged; the
        // List<ResumeEduExperienceEntity> is taken from the envelope.
        return ApiService.getInstance().getProfileAPI()
                .findEduExperience(reSumeId)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<List<ResumeEduExperienceEntity>>, List<ResumeEduExperienceEntity>>() {
                    @Override
                    public List<ResumeEduExperienceEntity> apply(ResultEntity<List<ResumeEduExperienceEntity>> data) throws Exception {
                        return data.getResult();
                    }
                });
    }

    /**
     * 提交教育经历
     *
     * @param resumeId
     * @param id
     * @param schoolName
     * @param profession
     * @param entryTime
     * @param leaveTime
     * @param educationId
     * @param degreeId
     * @return
     */
    @Override
    public io.reactivex.Observable<Boolean> createOrUpdateEduExperience(long resumeId, long id, String schoolName, String profession, String entryTime, String leaveTime, long educationId, long degreeId) {
        // Eight values are forwarded in signature order. educationId and degreeId are long values;
        // the dates are Strings, as in createOrUpdateWorkExperience.
        return ApiService.getInstance().getProfileAPI()
                .createOrUpdateEduExperience(resumeId, id, schoolName, profession, entryTime, leaveTime, educationId, degreeId)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> data) throws Exception {
                        // Emits the Boolean payload of the save response.
                        return data.getResult();
                    }
                });
    }

    /**
     * 删除简历工作经历
     *
     * @param id
     * @return
     */
    @Override
    public io.reactivex.Observable<Boolean> deleteWorkExperience(long id) {
        // Sends only id, a long; the result is the Boolean payload.
        return ApiService.getInstance().getProfileAPI()
                .deleteWorkExperience(id)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> data) throws Exception {
                        return data.getResult();
                    }
                });
    }

    /**
     * 删除简历教育经历
     *
     * @param id
     * @return
     */
    @Override
    public io.reactivex.Observable<Boolean> deleteEducationExperience(long id) {
        // Sends only id, a long, like deleteWorkExperience, but calls the education endpoint.
        return ApiService.getInstance().getProfileAPI()
                .deleteEducationExperience(id)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> data) throws Exception {
                        return data.getResult();
                    }
                });
    }

    /**
     * 修改推荐人信息
     *
     * @param id
     * @param industry
     * @param position
     * @param statusCode
     * @param provinceCode
     * @param cityCode
     * @param expectSalary
     * @return
     */
    @Override
    public io.reactivex.Observable<Boolean> createOrUpdate(long id, String industry, String position, String statusCode, String provinceCode, String cityCode, String expectSalary) {
        // industry, position, statusCode, provinceCode, cityCode and expectSalary are all Strings,
        // so a reorder compiles. They must stay in the order the API takes, which matches this
        // signature.
        return ApiService.getInstance().getProfileAPI()
                .createOrUpdate(id, industry, position, statusCode, provinceCode, cityCode, expectSalary)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> data) throws Exception {
                        // Emits the Boolean payload of the update response.
                        return data.getResult();
                    }
                });
    }

    /**
     * 期望工作
     *
     * @param ResumeId
     * @return
     */
    @Override
    public io.reactivex.Observable<ExpectWorkEntity> expectWork(long ResumeId) {
        // The parameter is spelled ResumeId and is forwarded unchanged; the ExpectWorkEntity is
        // returned without a mapper.
        return ApiService.getInstance().getProfileAPI()
                .expectWork(ResumeId)
                .compose(RxHelper.handleResult());
    }

    /**
     * 查看当前用户自己身份认证情况
     *
     * @return
     */
    @Override
    public io.reactivex.Observable<MasterStateEntity> getUserAttestations() {
        // Differs from getUserAttestation only by the trailing s and by its result type,
        // MasterStateEntity rather than UserAttestation, so the two are easy to confuse when
        // editing.
        return ApiService.getInstance().getProfileAPI()
                .getUserAttestations()
                .compose(RxHelper.handleResult());
    }


    /**
     * Takes no arguments and unwraps a List<MasterTagListEntity> from its ResultEntity.
     */
    @Override
    public io.reactivex.Observable<List<MasterTagListEntity>> getTagsAll() {
        return ApiService.getInstance().getProfileAPI()
                .getTagsAll()
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<List<MasterTagListEntity>>, List<MasterTagListEntity>>() {
                    @Override
                    public List<MasterTagListEntity> apply(ResultEntity<List<MasterTagListEntity>> data) throws Exception {
                        return data.getResult();
                    }
                });
    }

    /**
     * 保存达人信息
     *
     * @param id
     * @param secondTagsId
     * @param reason
     * @param weibo
     * @param wechat
     * @param baijia
     * @param urls
     * @return
     */
    @Override
    public io.reactivex.Observable<Boolean> saveMaster(long id, long secondTagsId, String reason, String weibo, String wechat, String baijia, String urls) {
        // reason, weibo, wechat, baijia and urls are separate Strings, forwarded as given.
        return ApiService.getInstance().getProfileAPI()
                .saveMaster(id, secondTagsId, reason, weibo, wechat, baijia, urls)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    // Emits the Boolean payload of the save response; id and secondTagsId are the
                    // two longs sent first.
                    @Override
                    public Boolean apply(ResultEntity<Boolean> data) throws Exception {
                        return data.getResult();
                    }
                });
    }
    /**
     * 查看当前用户达人信息
     *
     * @return
     */
    @Override
    public io.reactivex.Observable<MasterEntity> getMaster() {
        // Returns the MasterEntity from handleResult without a mapper.
        return ApiService.getInstance().getProfileAPI()
                .getMaster()
                .compose(RxHelper.handleResult());
    }

    /**
     * Sends seven values in order; relationShipId, startTimestamp and endTimestamp are all long,
     * so only their position keeps them apart.
     */
    @Override
    public io.reactivex.Observable<InviteRefferEntity> invitationRecommendedPerson(String name, String mobile, long relationShipId, String identity, String companyName, long startTimestamp, long endTimestamp) {
        // The whole InviteRefferEntity is returned rather than a flag.
        return ApiService.getInstance().getProfileAPI()
                .invitationRecommendedPerson(name, mobile, relationShipId, identity, companyName, startTimestamp, endTimestamp)
                .compose(RxHelper.handleResult());
    }

    /**
     * 我的推荐人信息
     *
     * @return
     */
    @Override
    public io.reactivex.Observable<ZmReferrerEntity> getRecommendedPerson() {
        // Takes no arguments and returns the ZmReferrerEntity as handleResult produces it.
        return ApiService.getInstance().getProfileAPI()
                .getRecommendedPerson()
                .compose(RxHelper.handleResult());
    }

    /**
     * 我的邀约列表
     *
     * @return
     */
    @Override
    public io.reactivex.Observable<List<InviteRecordEntity>> getInvitationRecord() {
        // Takes no arguments and unwraps a List<InviteRecordEntity>, with no paging parameters.
        return ApiService.getInstance().getProfileAPI()
                .getInvitationRecord()
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<List<InviteRecordEntity>>, List<InviteRecordEntity>>() {
                    @Override
                    public List<InviteRecordEntity> apply(ResultEntity<List<InviteRecordEntity>> data) throws Exception {
                        return data.getResult();
                    }
                });
    }
    /**
     * 我的邀约具体信息
     *
     * @param id
     * @return
     */
    @Override
    public io.reactivex.Observable<ZmRecommendLetterEntity> getRecommendationBody(long id) {
        // Returns one ZmRecommendLetterEntity for id, without a mapper.
        return ApiService.getInstance().getProfileAPI()
                .getRecommendationBody(id)
                .compose(RxHelper.handleResult());
    }

    /**
     * id plus pageNo and pageSize, yielding one MasterHomeEntity rather than a list.
     */
    @Override
    public io.reactivex.Observable<MasterHomeEntity> masterHomePage(long id, int pageNo, int pageSize) {
        return ApiService.getInstance().getProfileAPI()
                .masterHomePage(id, pageNo, pageSize)
                .compose(RxHelper.handleResult());
    }

    /**
     * Same parameters as masterHomePage but calls another endpoint and yields a
     * MasterArticleHomeEntity.
     */
    @Override
    public io.reactivex.Observable<MasterArticleHomeEntity> getNewsListByUserId(long id, int pageNo, int pageSize) {
        return ApiService.getInstance().getProfileAPI()
                .getNewsListByUserId(id, pageNo, pageSize)
                .compose(RxHelper.handleResult());
    }

    /**
     * intro is sent as given; the result is the Boolean payload.
     */
    @Override
    public io.reactivex.Observable<Boolean> setMasterIntro(String intro) {
        return ApiService.getInstance().getProfileAPI()
                .setMasterIntro(intro)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> data) throws Exception {
                        return data.getResult();
                    }
                });
    }

    /**
     * Returns the NewsDetailEntity for newsId unmapped.
     */
    @Override
    public io.reactivex.Observable<NewsDetailEntity> getNewsDetail(long newsId) {
        return ApiService.getInstance().getProfileAPI()
                .getNewsDetail(newsId)
                .compose(RxHelper.handleResult());
    }

    @Override
    public io.reactivex.Observable<Boolean> editNews(long newsId, String type, String content, String title, String images, String secondType, String thirdType) {
        // type, content, title, images, secondType and thirdType are all Strings
        // after newsId. Their position alone decides which field each lands in.
        return ApiService.getInstance().getProfileAPI()
                .editNews(newsId, type, content, title, images, secondType, thirdType)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> data) throws Exception {
                        // Emits the Boolean payload of the edit response.
                        return data.getResult();
                    }
                });
    }
    /**
     * 获取评估关键字列表
     *
     * @return
     */
    @Override
    public io.reactivex.Observable<List<TypeEntity>> getEstimateKey() {
        // Takes no arguments and unwraps a List<TypeEntity> from its ResultEntity.
        return ApiService.getInstance().getProfileAPI()
                .getEstimateKey()
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<List<TypeEntity>>, List<TypeEntity>>() {
                    @Override
                    public List<TypeEntity> apply(ResultEntity<List<TypeEntity>> data) throws Exception {
                        return data.getResult();
                    }
                });
    }

    /**
     * 查询公司评价我的列表
     *
     * @return
     */
    @Override
    public io.reactivex.Observable<List<CompanyEvaluationEntity>> getMySelfCompanyEstimate(String type, int page, int pageSize) {
        // This overloads getMySelfCompanyEstimate(int, int). It adds type and returns
        // CompanyEvaluationEntity items rather than BeEvaluatedCompanyEntity.
        return ApiService.getInstance().getProfileAPI()
                .getMySelfCompanyEstimate(type,page,pageSize)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<List<CompanyEvaluationEntity>>, List<CompanyEvaluationEntity>>() {
                    @Override
                    public List<CompanyEvaluationEntity> apply(ResultEntity<List<CompanyEvaluationEntity>> data) throws Exception {
                        // Returns the List<CompanyEvaluationEntity> held by the envelope.
                        return data.getResult();
                    }
                });
    }

    /**
     * 获取契约评估列表
     *
     * @param pageNo
     * @param pageSize
     */
    @Override
    public io.reactivex.Observable<List<PersonEvaluationEntity>> getTreatyEvaluates(int pageNo, int pageSize) {
        // pageNo and pageSize are forwarded unchecked; the List<PersonEvaluationEntity> is
        // unwrapped from its ResultEntity.
        return ApiService.getInstance().getProfileAPI()
                .getTreatyEvaluates(pageNo,pageSize)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<List<PersonEvaluationEntity>>, List<PersonEvaluationEntity>>() {
                    @Override
                    public List<PersonEvaluationEntity> apply(ResultEntity<List<PersonEvaluationEntity>> data) throws Exception {
                        return data.getResult();
                    }
                });
    }

    /**
     * 投诉契约评估
     *
     * @param id     契约评估id
     * @param reason 投诉原因
     */
    @Override
    public io.reactivex.Observable<Boolean> complainTreatyEvaluate(long id, String reason) {
        // Has the same shape as complainEstimate, id then reason, but calls a separate treaty
        // endpoint; reason is not checked for empty text here.
        return ApiService.getInstance().getProfileAPI()
                .complainTreatyEvaluate(id,reason)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> data) throws Exception {
                        return data.getResult();
                    }
                });
    }

    /**
     * 投诉公司评估
     *
     * @param id     公司评估id
     * @param reason 投诉原因
     */
    @Override
    public io.reactivex.Observable<Boolean> complainEstimate(long id, String reason) {
        // id and reason go in that order to the company-estimate complaint endpoint, and the
        // Boolean payload is emitted.
        return ApiService.getInstance().getProfileAPI()
                .complainEstimate(id,reason)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> data) throws Exception {
                        return data.getResult();
                    }
                });
    }

    /**
     * 在平台上搜索新朋友
     *
     * @param keyWord
     * @return
     */
    @Override
    public io.reactivex.Observable<LinkContactsEntity> searchNewFriend(String keyWord) {
        // keyWord goes through unchanged; the result is one LinkContactsEntity, not a List,
        // returned without a mapper.
        return ApiService.getInstance().getProfileAPI()
                .searchNewFriend(keyWord)
                .compose(RxHelper.handleResult());
    }

    /**
     * 通讯录(通讯录，我的好友都是用这个接口)
     *
     * @param keyword    搜索的关键字
     * @param hasNewFriendPoint 是否搜索自己的好友
     */
    @Override
    public io.reactivex.Observable<LinkManEntity> getAddressBook(String keyword, boolean hasNewFriendPoint) {
        // One endpoint serves both the contact list and the friend list. hasNewFriendPoint is the
        // only thing telling the two apart, and the whole LinkManEntity is returned.
        return ApiService.getInstance().getProfileAPI()
                .getAddressBook(keyword,hasNewFriendPoint)
                .compose(RxHelper.handleResult());
    }


}
