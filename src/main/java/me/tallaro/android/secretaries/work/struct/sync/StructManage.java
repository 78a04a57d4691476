package me.tallaro.android.secretaries.work.struct.sync;

import me.tallaro.android.secretaries.common.AsyncTask;
import me.tallaro.android.secretaries.common.DataCallback;
import me.tallaro.android.secretaries.work.struct.data.DeptmentListEntity;
import me.tallaro.android.secretaries.work.struct.data.DeptmentMemberEntity;

/**
 * Access to the cached department and member tables. In StructManageImpl each list method runs its
 * query in the background and reports success or fail on the UI thread.
 */
public interface StructManage extends AsyncTask {

    /**
     * 获得顶级部门列表
     *
     * @param callback
     */
    void getRootList(DataCallback<DeptmentListEntity> callback);

    /**
     * 获得指定部门下的部门
     *
     * @param parentId
     * @param callback
     */
    void getDepartmentList(long parentId, DataCallback<DeptmentListEntity> callback);

    /**
     * 获得指定部门的成员
     *
     * @param departmentId
     * @param callback
     */
    void getDepartmentMember(long departmentId, DataCallback<DeptmentMemberEntity> callback);

    /**
     * 获得指定部门成员，包含子部门内成员
     *
     * @param departmentId
     * @param callback
     */
    void getDepartmentMemberWithChild(long departmentId, DataCallback<DeptmentMemberEntity> callback);


    /**
     * 获得所有成员
     * @param callback
     */
    void getAllMember(DataCallback<DeptmentMemberEntity> callback);

    /**
     * 获得所有部门
     * @param callback
     */
    void getAllDepartment(DataCallback<DeptmentListEntity> callback);

    /**
     * 获得没有部门的成员
     * @param callback
     */
    void getDepartmentListWithoutId(DataCallback<DeptmentMemberEntity> callback);

    /**
     * 获得指定id的部门
     * @param id
     * @return
     */
    DeptmentListEntity getDepartmentById(int id);
}
