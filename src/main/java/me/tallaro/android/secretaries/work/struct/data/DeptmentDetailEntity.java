/*
 * Holds the detail of one department as the server sends it. Its place in the tree is given by
 * level and parentId, and its leaders come as two comma-separated strings.
 * DepartmentTransformUtil.detail2List copies only id, departmentName, level and parentId into a
 * DeptmentListEntity for the pickers. parentName, the leader strings and the three boolean flags
 * are not carried over.
 */
package me.tallaro.android.secretaries.work.struct.data;

/**
 * One department's detail as the server sends it; leader ids and names are comma-separated.
 */
public class DeptmentDetailEntity {

    private long id;
    private String departmentName;
    /**
     * The department's level, copied unchanged into the list entity by detail2List.
     */
    private int level;
    private long parentId;
    private String parentName;
    /**
     * A comma-separated list, for example "3,7" holds the ids 3 and 7; splitting it is left to the
     * caller.
     */
    private String leaderIds;
    /**
     * Also comma-separated, and like leaderIds it is not parsed in this class.
     */
    private String leaderNames;
    private boolean group;
    private boolean include;
    private boolean hide;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getLeaderIds() {
        return leaderIds;
    }

    public void setLeaderIds(String leaderIds) {
        this.leaderIds = leaderIds;
    }

    public String getLeaderNames() {
        return leaderNames;
    }

    public void setLeaderNames(String leaderNames) {
        this.leaderNames = leaderNames;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public boolean isInclude() {
        return include;
    }

    public void setInclude(boolean include) {
        this.include = include;
    }

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }
}
