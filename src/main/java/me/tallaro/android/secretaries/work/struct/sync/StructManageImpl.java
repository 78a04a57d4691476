/*
 * Keeps the company's departments and members in two local DAO tables and serves queries from
 * them. async sends a department request and a member request, each with its version last saved in
 * preferences. Version 0 makes the reply replace the table, while other versions apply del and
 * update changes row by row; the reply's version is then saved. Each success callback sets its own
 * flag and a failure records an error, and a 200 ms UI-thread poll waits on these before calling
 * back. Query methods read on a background task and deliver the list or exception on the UI
 * thread, but getDepartmentById queries on the caller's thread.
 */
package me.tallaro.android.secretaries.work.struct.sync;

import android.database.sqlite.SQLiteConstraintException;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;

import framework.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.DataCallback;
import me.tallaro.android.secretaries.common.SyncCallback;
import me.tallaro.android.secretaries.common.task.TaskExecutor;
import me.tallaro.android.secretaries.common.utils.PreferenceUtils;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.work.struct.data.DeptmentListEntity;
import me.tallaro.android.secretaries.work.struct.data.DeptmentListEntityDao;
import me.tallaro.android.secretaries.work.struct.data.DeptmentMemberEntity;
import me.tallaro.android.secretaries.work.struct.data.DeptmentMemberEntityDao;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public class StructManageImpl implements StructManage {

    private DeptmentListEntityDao deptmentListEntityDao;
    private DeptmentMemberEntityDao deptmentMemberEntityDao;

    /**
     * Each flag is set true by its own sync's success callback, including when the reply parses to
     * null. A failed request leaves its flag false and sets error instead.
     */
    private boolean syncDepartment = false;
    private boolean syncMember = false;
    /**
     * Set by either request's error callback, with only the retCode as message. If both requests
     * fail, the later one replaces the earlier, and the poll in async reports it ahead of the
     * flags.
     */
    private Throwable error;

    /**
     * Private, so instances come only from getInstance. Both DAOs are taken from the application's
     * DAO session.
     */
    private StructManageImpl() {
        deptmentListEntityDao = SecretariesApp.getInstance().getDaoSession().getDeptmentListEntityDao();
        deptmentMemberEntityDao = SecretariesApp.getInstance().getDaoSession().getDeptmentMemberEntityDao();
    }

    @Override
    public void async(final SyncCallback callback) {

        // When not logged in it returns without calling the callback, so the caller gets neither
        // syncSuccess nor syncFail.
        if (!SecretariesApp.getInstance().isLogin()) return;

        //获取公司架构信息
        syncDepartment();
        // Both requests are in flight before the poll is posted. Their replies may arrive in
        // either order, and each touches only its own flag and table.
        syncDepartmentMember();

        // 每 200ms 检查一次，直到两项同步都完成或出错
        TaskExecutor.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Error is tested before the flags, so one failed request ends the wait with
                // syncFail even if the other succeeded. Example: the department reply succeeds at
                // 150 ms and the member reply at 420 ms; the checks at 200 and 400 ms find
                // syncMember false, and the check at 600 ms posts syncSuccess.
                if (error != null || (syncDepartment && syncMember)) {
                    TaskExecutor.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (error != null) {
                                callback.syncFail(error);
                            } else {
                                callback.syncSuccess();
                            }
                        }
                    });
                } else {
                    // Reposts this same Runnable, so the check repeats every 200 ms for as long as
                    // neither condition holds.
                    TaskExecutor.runOnUiThread(this, 200L);
                }
            }
        }, 200L);
    }

    /**
     * Returns at once; all table writes happen later in the MTOP success callback.
     */
    private void syncDepartmentMember() {
        Logger.d("StructManageImpl async");

        final SecretariesApp instance = SecretariesApp.getInstance();
        StructMemberRequest request = new StructMemberRequest();
        request.setCompanyId(instance.getCompanyId());
        // The stored version is captured in a final local, so the full-or-incremental choice below
        // depends on the version that was sent. The Integer cast holds because the end of success
        // stores getVersion()'s int under this key.
        final int requestVersion = (Integer) PreferenceUtils.get(instance, "struct_member_version", 0);
        request.setVersion(requestVersion);

        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject requestData, String data) {
                // A null parse result counts as finished: the flag is set, but the table and the
                // stored version stay unchanged.
                MemberVersionDto memberVersionDto = JSON.parseObject(data, MemberVersionDto.class);
                if (memberVersionDto == null) {
                    syncMember = true;
                    return;
                }

                // Version 0 means a full reload, so the table is emptied and refilled from
                // members, and departmentUpdates is ignored. A failing deleteAll is swallowed and
                // the inserts still run, with insertOrReplace overwriting leftover rows that share
                // a key.
                if (requestVersion == 0) {
                    try {
                        deptmentMemberEntityDao.deleteAll();
                    } catch (Exception e) {
                    }
                    List<DeptmentMemberEntity> members = memberVersionDto.getMembers();
                    if (!CollectionUtils.isEmpty(members)) {
                        for (DeptmentMemberEntity member : members) {
                            try {
                                // Each insert has its own try, so one bad member is printed and
                                // skipped while the rest are still stored.
                                deptmentMemberEntityDao.insertOrReplace(member);
                                Logger.d("add item " + member);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                } else {

                    // A nonzero version uses only departmentUpdates; the reply's members list is
                    // not read in this branch.
                    List<MemberVersionDto.DepartmentUpdatesBean> departmentUpdates = memberVersionDto.getDepartmentUpdates();

                    if (!CollectionUtils.isEmpty(departmentUpdates)) {
                        for (MemberVersionDto.DepartmentUpdatesBean departmentUpdatesBean : departmentUpdates) {
                            // Only del and update act. Any other type string matches no case and
                            // that change is dropped.
                            switch (departmentUpdatesBean.getUpdateType()) {
                                case "del":
                                    try {
                                        // A del removes the row for this member entity. An update
                                        // inserts or replaces it, so update also covers newly
                                        // added members.
                                        deptmentMemberEntityDao.delete(departmentUpdatesBean.getMember());
                                        Logger.d("delete item " + departmentUpdatesBean);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case "update":
                                    try {
                                        deptmentMemberEntityDao.insertOrReplace(departmentUpdatesBean.getMember());
                                        Logger.d("update item " + departmentUpdatesBean);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                            }

                        }
                    }
                }

                //更新版本号
                PreferenceUtils.put(instance, "struct_member_version", memberVersionDto.getVersion());

                // Reached after the version write above. Rows that failed to store were only
                // printed, so the stored version still advances past them.
                syncMember = true;
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject requestData, String retCode, String retMsg) throws Exception {
                Logger.e("update struct member data fail");

                // syncMember stays false, so the poll ends through error.
                error = new Exception(retCode);
            }
        });
    }

    /**
     * Follows the same flow as the member sync, but against the department table and the
     * struct_department_version key.
     */
    private void syncDepartment() {
        Logger.d("StructManageImpl syncDepartment");

        final SecretariesApp instance = SecretariesApp.getInstance();
        StructDepartmentRequest request = new StructDepartmentRequest();
        request.setCompanyId(instance.getCompanyId());
        final int requestVersion = (Integer) PreferenceUtils.get(instance, "struct_department_version", 0);

        request.setVersion(requestVersion);

        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject requestData, String data) {

                DepartmentVersionDto departmentVersionDto = JSON.parseObject(data, DepartmentVersionDto.class);
                if (departmentVersionDto == null) {
                    syncDepartment = true;
                    return;
                }
                // The catches in this method take only SQLiteConstraintException. Any other
                // exception leaves the loop and skips both the version write and setting
                // syncDepartment.
                if (requestVersion == 0) {
                    try {
                        deptmentListEntityDao.deleteAll();
                    } catch (Exception e) {
                    }

                    List<DeptmentListEntity> departments = departmentVersionDto.getDepartments();

                    if (!CollectionUtils.isEmpty(departments)) {
                        for (DeptmentListEntity department : departments) {
                            try {
                                // A constraint failure on one department is logged, and the loop
                                // continues with the next department.
                                deptmentListEntityDao.insertOrReplace(department);
                                Logger.d("add item " + department);
                            } catch (SQLiteConstraintException sql) {
                                Logger.e(sql.getMessage());
                            }
                        }
                    }

                } else {

                    // In the incremental branch, del removes the given department row, update
                    // inserts or replaces it, and other types are ignored.
                    List<DepartmentVersionDto.DepartmentUpdatesBean> departmentUpdates = departmentVersionDto.getDepartmentUpdates();
                    if (!CollectionUtils.isEmpty(departmentUpdates)) {
                        for (DepartmentVersionDto.DepartmentUpdatesBean departmentUpdate : departmentUpdates) {
                            switch (departmentUpdate.getUpdateType()) {
                                case "del":
                                    try {
                                        deptmentListEntityDao.delete(departmentUpdate.getDepartment());
                                        Logger.d("delete item " + departmentUpdate);
                                    } catch (SQLiteConstraintException sql) {
                                        Logger.e(sql.getMessage());
                                    }
                                    break;
                                case "update":
                                    try {
                                        deptmentListEntityDao.insertOrReplace(departmentUpdate.getDepartment());
                                        Logger.d("update item " + departmentUpdate);
                                    } catch (SQLiteConstraintException sql) {
                                        Logger.e(sql.getMessage());
                                    }
                                    break;
                            }

                        }
                    }
                }

                //更新版本号
                PreferenceUtils.put(instance, "struct_department_version", departmentVersionDto.getVersion());

                syncDepartment = true;
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject requestData, String retCode, String retMsg) throws Exception {
                Logger.e("update struct department data fail");
                // As with members, retCode becomes the message and syncDepartment stays false.
                error = new Exception(retCode);
            }
        });
    }

    /**
     * Not cached: every call constructs a new instance with fresh flags, no error and its own DAO
     * references.
     */
    public static StructManage getInstance() {
        return new StructManageImpl();
    }

    @Override
    public DeptmentListEntity getDepartmentById(int id) {
        // Unlike the other lookups, it runs synchronously on the caller's thread and takes no
        // callback.
        return deptmentListEntityDao.queryBuilder().where(DeptmentListEntityDao.Properties.Id.eq(id)).unique();
    }

    /**
     * Roots are the departments whose Level equals 1.
     */
    @Override
    public void getRootList(final DataCallback<DeptmentListEntity> callback) {

        TaskExecutor.runInBackground(new Runnable() {
            // These are written on the background thread and read by the UI Runnable posted
            // afterwards. list stays null whenever exception is set.
            List<DeptmentListEntity> list = null;
            Exception exception = null;

            @Override
            public void run() {
                try {
                    list = deptmentListEntityDao.queryBuilder().where(DeptmentListEntityDao.Properties.Level.eq(1)).build().list();
                } catch (Exception e) {
                    exception = e;
                    Logger.e("getRootList" + e.getMessage());
                }

                TaskExecutor.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback still lets the query run; only delivery is skipped.
                        if (callback == null) return;
                        if (exception == null) {
                            callback.success(list);
                        } else {
                            callback.fail(exception);
                        }
                    }
                });

            }
        });
    }


    /**
     * Returns only direct children, whose ParentId equals parentId; deeper levels need further
     * calls.
     */
    @Override
    public void getDepartmentList(final long parentId, final DataCallback<DeptmentListEntity> callback) {
        TaskExecutor.runInBackground(new Runnable() {
            List<DeptmentListEntity> list = null;
            Exception exception = null;

            @Override
            public void run() {
                try {
                    list = deptmentListEntityDao.queryBuilder().where(DeptmentListEntityDao.Properties.ParentId.eq(parentId)).build().list();
                } catch (Exception e) {
                    exception = e;
                    Logger.e("getDepartmentList" + e.getMessage());
                }

                TaskExecutor.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) return;
                        if (exception == null) {
                            callback.success(list);
                        } else {
                            callback.fail(exception);
                        }
                    }
                });
            }
        });
    }

    /**
     * Matches only members whose DepartmentId equals departmentId; members of sub-departments are
     * not included.
     */
    @Override
    public void getDepartmentMember(final long departmentId, final DataCallback<DeptmentMemberEntity> callback) {
        TaskExecutor.runInBackground(new Runnable() {
            List<DeptmentMemberEntity> list = null;
            Exception exception = null;

            @Override
            public void run() {
                try {
                    list = deptmentMemberEntityDao.queryBuilder().where(DeptmentMemberEntityDao.Properties.DepartmentId.eq(departmentId)).build().list();
                } catch (Exception e) {
                    exception = e;
                    Logger.e("getDepartmentMember" + e.getMessage());
                }

                TaskExecutor.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) return;
                        if (exception == null) {
                            callback.success(list);
                        } else {
                            callback.fail(exception);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void getDepartmentMemberWithChild(final long departmentId, final DataCallback<DeptmentMemberEntity> callback) {
        TaskExecutor.runInBackground(new Runnable() {
            // Starts empty rather than null, so success receives an empty list when no member
            // matches.
            List<DeptmentMemberEntity> resultList = new ArrayList<>();
            Exception exception = null;

            // 递归收集该部门及所有子部门的成员
            private void addChildMember(long departmentid) throws Exception {

                // A department's members are added before any child is visited, so the result is
                // in pre-order. Example: department 5 has members a and b and children 7 (member
                // c) and 9 (member d); the result is a, b, c, d, with 7 before 9 in query order.
                List<DeptmentMemberEntity> list = deptmentMemberEntityDao.queryBuilder().where(DeptmentMemberEntityDao.Properties.DepartmentId.eq(departmentid)).build().list();

                if (!CollectionUtils.isEmpty(list)) {
                    resultList.addAll(list);
                }

                // Children are found by ParentId and each is recursed into with its own id. A
                // department with no children ends that branch.
                List<DeptmentListEntity> departmentListEntities = deptmentListEntityDao.queryBuilder().where(DeptmentListEntityDao.Properties.ParentId.eq(departmentid)).build().list();
                if (!CollectionUtils.isEmpty(departmentListEntities)) {
                    for (DeptmentListEntity departmentListEntity : departmentListEntities) {
                        addChildMember(departmentListEntity.getId());
                    }
                }

            }

            @Override
            public void run() {

                try {
                    // An exception at any depth stops the walk. resultList may already hold some
                    // members, but fail is called and the partial list is not delivered.
                    addChildMember(departmentId);

                } catch (Exception e) {
                    exception = e;
                    Logger.e("getDepartmentMemberWithChild" + e.getMessage());
                }

                TaskExecutor.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) return;
                        if (exception == null) {
                            callback.success(resultList);
                        } else {
                            callback.fail(exception);
                        }
                    }
                });
            }
        });
    }

    /**
     * loadAll returns every member row, including those with DepartmentId 0.
     */
    @Override
    public void getAllMember(final DataCallback<DeptmentMemberEntity> callback) {
        TaskExecutor.runInBackground(new Runnable() {
            List<DeptmentMemberEntity> list = null;
            Exception exception = null;

            @Override
            public void run() {
                try {
                    list = deptmentMemberEntityDao.loadAll();
                } catch (Exception e) {
                    exception = e;
                    Logger.e("getDepartmentMemberWithChild" + e.getMessage());
                }

                TaskExecutor.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) return;
                        if (exception == null) {
                            callback.success(list);
                        } else {
                            callback.fail(exception);
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns department rows of every level in one flat list, not arranged as a tree.
     */
    @Override
    public void getAllDepartment(final DataCallback<DeptmentListEntity> callback) {
        TaskExecutor.runInBackground(new Runnable() {
            List<DeptmentListEntity> list = null;
            Exception exception = null;

            @Override
            public void run() {
                try {
                    list = deptmentListEntityDao.loadAll();
                } catch (Exception e) {
                    exception = e;
                    Logger.e("getDepartmentMemberWithChild" + e.getMessage());
                }

                TaskExecutor.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) return;
                        if (exception == null) {
                            callback.success(list);
                        } else {
                            callback.fail(exception);
                        }
                    }
                });
            }
        });
    }

    /**
     * Treats a DepartmentId of 0 as meaning the member has no department.
     */
    @Override
    public void getDepartmentListWithoutId(final DataCallback<DeptmentMemberEntity> callback) {
        TaskExecutor.runInBackground(new Runnable() {
            List<DeptmentMemberEntity> list = null;
            Exception exception = null;

            @Override
            public void run() {
                try {
                    list = deptmentMemberEntityDao.queryBuilder().where(DeptmentMemberEntityDao.Properties.DepartmentId.eq(0)).list();
                } catch (Exception e) {
                    exception = e;
                    Logger.e("getDepartmentMemberWithChild" + e.getMessage());
                }

                TaskExecutor.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) return;
                        if (exception == null) {
                            callback.success(list);
                        } else {
                            callback.fail(exception);
                        }
                    }
                });
            }
        });
    }
}
