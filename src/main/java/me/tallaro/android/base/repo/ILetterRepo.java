/*
 * Recommendation-letter calls: lists of recommended people and invitation records, reading one
 * letter, submitting recommendations for a demand, inviting a company, opening, closing or
 * deleting a letter, and searching demands. Within this interface a single letter is keyed by a
 * long recommendId. getRecommendationBody and getRecommendationBodyV2 take the same id and both
 * emit LetterDetailEntity.
 */
package me.tallaro.android.base.repo;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.base.entity.letter.LetterDetailEntity;
import me.tallaro.android.base.entity.letter.LetterEntity;
import me.tallaro.android.base.entity.letter.PushCompanyEntity;
import me.tallaro.android.base.entity.letter.SelectLetterEntity;
import me.tallaro.android.base.entity.profile.InviteRefferEntity;

/**
 * sendRecommend passes all its recommendIds as one String, together with a long demandId.
 * getAllRecommendedPerson also takes a demandId, along with the recommentType String used by the
 * two list calls. Paging is named page in some calls and pageNo in others.
 */
public interface ILetterRepo {
    //获取所有被推荐人
    Observable<List<LetterEntity>> getRecommendedPersonV2(String recommentType, String searchKey, int page, int pageSize);

    //查询推荐记录
    Observable<List<LetterEntity>> getInvitationRecord(String recommentType, int pageNo, int pageSize);

    //推荐信详情
    Observable<LetterDetailEntity> getRecommendationBody(long recommendId);

    //推荐信 new
    Observable<LetterDetailEntity> getRecommendationBodyV2(long recommendId);

    //提交或修改推荐
    Observable<Boolean> sendRecommend(String recommendIds, long demandId);

    //发送邀请推荐人
    Observable<InviteRefferEntity> invitationRecommendedCompany(String name, String phone, String companyName);


    //推荐信，查询所有被推荐人
    Observable<SelectLetterEntity> getAllRecommendedPerson(String recommentType, long demandId, int page, int pageSize);

    //关闭或打开推荐
    Observable<Boolean> closeOrOpenRecommend(long recommendId);

    //删除推荐信
    Observable<Boolean> delRecommend(long recommendId);

    //查询需求
    Observable<List<PushCompanyEntity>> demands(String key, int page, int pageSize);

}
