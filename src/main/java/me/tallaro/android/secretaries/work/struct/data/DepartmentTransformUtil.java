package me.tallaro.android.secretaries.work.struct.data;

/**
 * Turns a department's detail into the list entry the department pickers take.
 */
public class DepartmentTransformUtil {

    private DepartmentTransformUtil() {
    }

    public static DeptmentListEntity detail2List(DeptmentDetailEntity detail) {
        if (detail == null) {
            return null;
        }
        DeptmentListEntity entity = new DeptmentListEntity();
        entity.setId(detail.getId());
        entity.setDepartmentName(detail.getDepartmentName());
        entity.setLevel(detail.getLevel());
        entity.setParentId(detail.getParentId());
        return entity;
    }
}
