/*
 * Recruitment calls: hot cities, recommended or queried positions, a job list filtered by city,
 * type, salary and search key, a recruiter's paged detail, and actions on a single posting by its
 * long id. getHotCity is the only call that wraps its list in ResultEntity. The other calls emit
 * their payload directly through an RxJava Observable.
 */
package me.tallaro.android.base.repo;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.base.entity.JobPositionEntity;
import me.tallaro.android.base.entity.ResultEntity;
import me.tallaro.android.base.entity.SelectCityEntity;
import me.tallaro.android.base.entity.job.JobDetailEntity;
import me.tallaro.android.base.entity.job.JobListItemEntity;

public interface IJobRepo {
    //热门城市
    Observable<ResultEntity<List<SelectCityEntity>>> getHotCity();

    //推荐职位
    Observable<List<JobPositionEntity>> recommendPost();

    //查询职位
    Observable<List<JobPositionEntity>> queryPost(String typename);

    //获取招聘列表
    Observable<List<JobListItemEntity>> getJobList(long cityId, long typeId, String salaryId,
                                          String searchKey, int page, int pageSize);

    //招聘用户详情
    Observable<JobDetailEntity> recruitUserDetail(long userId, int page, int pageSize);

    //企业招聘收藏
    Observable<Boolean> collectionRecruit(long id);

    //隐藏招聘
    Observable<Boolean> hideJob(long id);

    //邮箱投递简历
    Observable<Boolean> mailingResume(long id);

    /**
     * savelawWorks takes a title and a content String rather than an id, and emits a Boolean.
     */
    Observable<Boolean> savelawWorks(String title, String content);
}
