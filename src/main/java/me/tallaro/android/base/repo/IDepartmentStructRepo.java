package me.tallaro.android.base.repo;

import io.reactivex.e;

import java.util.List;

import me.tallaro.android.base.entity.JobPositionEntity;
import me.tallaro.android.base.entity.enterprise.PostEntity;

public interface IDepartmentStructRepo {
    /**
     * offlineJob, publishJob and deleteJob all take the same depempostId.
     */
    e<Boolean> offlineJob(long depempostId);

    e<Boolean> publishJob(long depempostId);

    e<Boolean> deleteJob(long depempostId);

    e<List<JobPositionEntity>> getHotPost();

    e<List<PostEntity>> getPostList(String keyword, int pageNo, int pageSize);

    /**
     * All arguments are positional, and many neighbouring ones share a type (String, String,
     * String or long, String). Swapping two of them still compiles. Emits the saved Long.
     */
    e<Long> save(long id,long companyId, String companyName,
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
