package me.tallaro.android.base.repo;

import io.reactivex.e;

import java.util.List;

import me.tallaro.android.base.entity.JobPositionEntity;
import me.tallaro.android.base.entity.ResultEntity;
import me.tallaro.android.base.entity.SelectCityEntity;
import me.tallaro.android.base.entity.job.JobDetailEntity;
import me.tallaro.android.base.entity.job.JobListItemEntity;

/**
 * getHotCity alone wraps its list in ResultEntity; the other calls emit bare lists or Booleans.
 */
public interface IJobRepo {
    //热门城市
    e<ResultEntity<List<SelectCityEntity>>> getHotCity();

    //推荐职位
    e<List<JobPositionEntity>> recommendPost();

    //查询职位
    e<List<JobPositionEntity>> queryPost(String typename);

    //获取招聘列表
    e<List<JobListItemEntity>> getJobList(long cityId, long typeId, String keyWord,
                                          String orderColumn, int page, int pageSize);

    //招聘用户详情
    e<JobDetailEntity> recruitUserDetail(long userId, int page, int pageSize);

    //企业招聘收藏
    e<Boolean> collectionRecruit(long id);

    //隐藏招聘
    e<Boolean> hideJob(long id);

    //邮箱投递简历
    e<Boolean> mailingResume(long id);

    /**
     * Takes a resume name and an attachment URL as Strings and emits only a Boolean.
     */
    e<Boolean> savelawWorks(String resumeName, String attachmentUrl);
}
