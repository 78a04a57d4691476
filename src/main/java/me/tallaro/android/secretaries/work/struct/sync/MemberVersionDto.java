/*
 * Holds one parsed reply of the member sync. With request version 0, members is the full list that
 * replaces the local member table; otherwise departmentUpdates holds single member changes. The
 * version returned is saved as the new local member version.
 */
package me.tallaro.android.secretaries.work.struct.sync;

import java.util.List;

import me.tallaro.android.secretaries.work.struct.data.DeptmentMemberEntity;

/**
 * 当前版本号是member的版本号
 */
public class MemberVersionDto {

    private String versionTypes;
    /**
     * The field is named versions, but its accessors are getVersion and setVersion, so bean-style
     * JSON binding reads and writes it as version.
     */
    private int versions;
    private List<DeptmentMemberEntity> members;

    private List<DepartmentUpdatesBean> departmentUpdates;

    public String getVersionTypes() {
        return versionTypes;
    }

    public void setVersionTypes(String versionTypes) {
        this.versionTypes = versionTypes;
    }

    public int getVersion() {
        return versions;
    }

    public void setVersion(int versions) {
        this.versions = versions;
    }

    public List<DeptmentMemberEntity> getMembers() {
        return members;
    }

    public void setMembers(List<DeptmentMemberEntity> members) {
        this.members = members;
    }

    public List<DepartmentUpdatesBean> getDepartmentUpdates() {
        return departmentUpdates;
    }

    public void setDepartmentUpdates(List<DepartmentUpdatesBean> departmentUpdates) {
        this.departmentUpdates = departmentUpdates;
    }

    /**
     * Each entry carries one member and an updateType. The sync deletes that member's row for del,
     * inserts or replaces it for update, and ignores any other type.
     */
    public static class DepartmentUpdatesBean {

        private String updateType;
        private DeptmentMemberEntity member;
        private int memberVersion;

        public String getUpdateType() {
            return updateType;
        }

        public void setUpdateType(String updateType) {
            this.updateType = updateType;
        }

        public DeptmentMemberEntity getMember() {
            return member;
        }

        public void setMember(DeptmentMemberEntity member) {
            this.member = member;
        }

        public int getMemberVersion() {
            return memberVersion;
        }

        public void setMemberVersion(int memberVersion) {
            this.memberVersion = memberVersion;
        }
    }
}
