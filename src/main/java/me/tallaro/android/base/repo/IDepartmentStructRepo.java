/*
 * Job-post management calls for a department. Three calls change one post's state by its long
 * depempostId, two read post lists, and save writes a whole post record and emits a Long. Each
 * result is an RxJava Observable, so nothing reaches the caller until it subscribes.
 */
package me.tallaro.android.base.repo;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.base.entity.JobPositionEntity;
import me.tallaro.android.base.entity.enterprise.PostEntity;

public interface IDepartmentStructRepo {
    Observable<Boolean> offlineJob(long depempostId);

    Observable<Boolean> publishJob(long depempostId);

    Observable<Boolean> deleteJob(long depempostId);

    Observable<List<JobPositionEntity>> getHotPost();

    Observable<List<PostEntity>> getPostList(String keyword, int pageNo, int pageSize);

    /**
     * save takes thirty-two positional arguments, many of them adjacent Strings, so swapped
     * arguments still compile. Ids are longs except precinctId, which is a String. Department and
     * post pass the id before the name, but city passes cityName before cityId.
     */
    Observable<Long> save(long id,long companyId, String companyName,
                      String province, String city, String district, String address,
                      long departmentId, String departmentName,
                      long postId, String postName, long key,String name,
                      String tags, String desc, String contactName,
                      long contactId, String contactPhone, long interviewId, String resident,
                      String email, String duty, String asset, String extra1,
                      String extra2, long lawyer, String jury, String recruiter,
                      String cityName, long cityId,
                      String precinctId, String precinct);
}
