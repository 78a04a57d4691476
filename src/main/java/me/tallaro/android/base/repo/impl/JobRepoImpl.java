/*
 * Issues the job-board requests and exposes each as an RxJava Observable for IJobRepo callers.
 * Every method fetches the job API from the ApiService singleton at call time, forwards its
 * arguments unchanged and passes the reply through RxHelper.handleResult(). Most methods add a map
 * that casts to ResultEntity and unwraps getResult(); getHotCity keeps the wrapper, and
 * recruitUserDetail adds no map. The class has no fields, so any instance behaves the same.
 */
package me.tallaro.android.base.repo.impl;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

import me.tallaro.android.base.entity.JobPositionEntity;
import me.tallaro.android.base.entity.ResultEntity;
import me.tallaro.android.base.entity.SelectCityEntity;
import me.tallaro.android.base.entity.job.JobDetailEntity;
import me.tallaro.android.base.entity.job.JobListItemEntity;
import me.tallaro.android.base.network.ApiService;
import me.tallaro.android.base.network.RxHelper;
import me.tallaro.android.base.repo.IJobRepo;

public class JobRepoImpl implements IJobRepo {
    @Override
    public Observable<List<JobListItemEntity>> getJobList(long cityId, long jobTypeId, String salaryId, String searchKey, int pageNo, int pageSize) {
        // Arguments go to getJobList in the order received. cityId and jobTypeId are both long, so
        // swapping them compiles without notice.
        return ApiService.getInstance().getJobAPI().getJobList(cityId, jobTypeId, salaryId, searchKey, pageNo, pageSize).compose(RxHelper.handleResult()).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                // The raw Function leaves the element type unchecked: only the ResultEntity class
                // is tested by the cast, and a mismatch ends the stream with ClassCastException
                // via onError.
                return extract((ResultEntity<List<JobListItemEntity>>) o);
            }

            public List<JobListItemEntity> extract(ResultEntity<List<JobListItemEntity>> entity) throws Exception {
                // A null payload is refused by RxJava 2's map and reaches the subscriber as a
                // NullPointerException through onError.
                return entity.getResult();
            }
        });
    }

    @Override
    public Observable<ResultEntity<List<SelectCityEntity>>> getHotCity() {
        // Identity map: the value is cast and returned as the whole ResultEntity, so the caller
        // gets the wrapper and the city list together.
        return ApiService.getInstance().getJobAPI().getHotCity().compose(RxHelper.handleResult()).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return extract((ResultEntity<List<SelectCityEntity>>) o);
            }

            public ResultEntity<List<SelectCityEntity>> extract(ResultEntity<List<SelectCityEntity>> entity) throws Exception {
                return entity;
            }
        });
    }

    //招聘详情
    @Override
    public Observable<JobDetailEntity> recruitUserDetail(long id, int pageNo, int pageSize) {
        // No map step, so whatever handleResult emits for this call reaches the caller directly;
        // id, pageNo and pageSize go through in that order.
        return ApiService.getInstance().getJobAPI().recruitUserDetail(id, pageNo, pageSize).compose(RxHelper.handleResult());
    }

    //保存劳务工者信息
    @Override
    public Observable<Boolean> savelawWorks(String title, String content) {
        // title and content are both String and are passed in this order, so swapping them
        // compiles silently.
        return ApiService.getInstance().getJobAPI().savelawWorks(title, content).compose(RxHelper.handleResult()).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return extract((ResultEntity<Boolean>) o);
            }

            public Boolean extract(ResultEntity<Boolean> entity) throws Exception {
                return entity.getResult();
            }
        });
    }

    //招聘邮寄简历
    @Override
    public Observable<Boolean> mailingResume(long id) {
        // Unwraps the Boolean payload; a null result is rejected by map and arrives as onError.
        return ApiService.getInstance().getJobAPI().mailingResume(id).compose(RxHelper.handleResult()).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return extract((ResultEntity<Boolean>) o);
            }

            public Boolean extract(ResultEntity<Boolean> entity) throws Exception {
                return entity.getResult();
            }
        });
    }

    //招聘收藏
    @Override
    public Observable<Boolean> collectionRecruit(long id) {
        // Same Boolean unwrap as mailingResume, keyed by the same kind of long id.
        return ApiService.getInstance().getJobAPI().collectionRecruit(id).compose(RxHelper.handleResult()).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return extract((ResultEntity<Boolean>) o);
            }

            public Boolean extract(ResultEntity<Boolean> entity) throws Exception {
                return entity.getResult();
            }
        });
    }

    @Override
    public Observable<Boolean> hideJob(long id) {
        return ApiService.getInstance().getJobAPI().hideJob(id).compose(RxHelper.handleResult()).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return extract((ResultEntity<Boolean>) o);
            }

            public Boolean extract(ResultEntity<Boolean> entity) throws Exception {
                return entity.getResult();
            }
        });
    }

    @Override
    public Observable<List<JobPositionEntity>> queryPost(String key) {
        // key is forwarded untouched; no null or empty check happens here.
        return ApiService.getInstance().getJobAPI().queryPost(key).compose(RxHelper.handleResult()).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return extract((ResultEntity<List<JobPositionEntity>>) o);
            }

            public List<JobPositionEntity> extract(ResultEntity<List<JobPositionEntity>> entity) throws Exception {
                return entity.getResult();
            }
        });
    }

    @Override
    public Observable<List<JobPositionEntity>> recommendPost() {
        // Takes no arguments and shares the JobPositionEntity list unwrap used by queryPost.
        return ApiService.getInstance().getJobAPI().recommendPost().compose(RxHelper.handleResult()).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return extract((ResultEntity<List<JobPositionEntity>>) o);
            }

            public List<JobPositionEntity> extract(ResultEntity<List<JobPositionEntity>> entity) throws Exception {
                return entity.getResult();
            }
        });
    }

}
