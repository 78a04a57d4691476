/*
 * Holds one parsed reply of the department sync, which StructManageImpl reads in one of two ways.
 * When the request carried version 0, departments is the full list that replaces the local
 * department table. Otherwise departmentUpdates lists single changes, each a DepartmentUpdatesBean
 * with an updateType, the department and its own version. In both cases version is stored as the
 * new local department version.
 */
package me.tallaro.android.secretaries.work.struct.sync;

import java.util.List;

import me.tallaro.android.secretaries.work.struct.data.DeptmentListEntity;

public class DepartmentVersionDto {

    private boolean isDepartStyle;
    private String versionType;
    private int version;
    private List<DeptmentListEntity> departments;
    /**
     * Read only when the request version is nonzero. An updateType of del removes the entry's
     * department, update inserts or replaces it, and any other type is skipped.
     */
    private List<DepartmentUpdatesBean> departmentUpdates;

    /**
     * The getter and setter share the IsDepartStyle stem, so accessor-based JSON binding sees a
     * single property named isDepartStyle.
     */
    public boolean isIsDepartStyle() {
        return isDepartStyle;
    }

    public void setIsDepartStyle(boolean isDepartStyle) {
        this.isDepartStyle = isDepartStyle;
    }

    public String getVersionType() {
        return versionType;
    }

    public void setVersionType(String versionType) {
        this.versionType = versionType;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public List<DeptmentListEntity> getDepartments() {
        return departments;
    }

    public void setDepartments(List<DeptmentListEntity> departments) {
        this.departments = departments;
    }

    public List<DepartmentUpdatesBean> getDepartmentUpdates() {
        return departmentUpdates;
    }

    public void setDepartmentUpdates(List<DepartmentUpdatesBean> departmentUpdates) {
        this.departmentUpdates = departmentUpdates;
    }

    public static class DepartmentUpdatesBean {

        private String updateType;
        private DeptmentListEntity department;
        private int depVersion;

        public String getUpdateType() {
            return updateType;
        }

        public void setUpdateType(String updateType) {
            this.updateType = updateType;
        }

        public DeptmentListEntity getDepartment() {
            return department;
        }

        public void setDepartment(DeptmentListEntity department) {
            this.department = department;
        }

        public int getDepVersion() {
            return depVersion;
        }

        public void setDepVersion(int depVersion) {
            this.depVersion = depVersion;
        }

        /**
         * Used in the sync's log lines for applied changes, so all three fields appear in the log.
         */
        @Override
        public String toString() {
            return "DepartmentUpdatesBean{" +
                    "updateType='" + updateType + '\'' +
                    ", department=" + department +
                    ", depVersion=" + depVersion +
                    '}';
        }
    }
}
