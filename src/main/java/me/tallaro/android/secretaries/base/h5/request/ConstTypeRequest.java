/*
 * MTOP request data: API_NAME and VERSION name the call, and the one field, type, carries the code
 * of the list wanted.
 */
package me.tallaro.android.secretaries.base.h5.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Loads one constant list (work experience, salary, education or job nature) by its type.
 */
public class ConstTypeRequest implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.operation.client.ConstTypeService.getConstTypeList";
    public static final String VERSION = "v1";

    /**
     * Set it from TypeEnum.getType(), e.g. SALARY gives 2; being a plain int, any other number is
     * kept unchanged.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Codes run 1 to 4 in declaration order.
     */
    public enum TypeEnum {
        JOB_EXPERIENCE(1),
        SALARY(2),
        EDUCATION(3),
        JOB_NATURE(4);

        private final int type;

        TypeEnum(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
