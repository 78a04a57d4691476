/*
 * Maps star ratings to text labels and holds the string keys and type values used when passing
 * letter data between screens.
 */
package me.tallaro.android.secretaries.module.letter;

public class LetterConstant {


    /**
     * Ranges include their upper bound: 2.5 gives the third label and 5 the fifth. Anything at or
     * below 1, negatives included, gives the first. Values above 5, and NaN, give an empty string.
     */
    public static String getRatingLabel(float rating) {
        String rateTxt;
        if (rating <= 1)
            rateTxt = "糟糕";
        else if (rating <= 2)
            rateTxt = "及格";
        else if (rating <= 3)
            rateTxt = "一般";
        else if (rating <= 4)
            rateTxt = "良好";
        else if (rating <= 5)
            rateTxt = "优秀";
        else
            rateTxt = "";
        return rateTxt;
    }

    public interface Extra {

        /**
         * 跳转Activity传递的标记
         */
        String LETTER_TYPE = "letter_type";
        String DEMAND_ID = "demand_id";
    }

    public interface LetterType {
        String COMPANY = "COMPANY";
        String PERSON = "PERSON";
        String ALL = "ALL";
        String ALLSORT = "ALLSORT";
    }

    public interface ExtraKey {
        String EXTRA_DEMAND_ID = "extra_demand_id";
        String EXTRA_PHONE = "extra_phone";
        String EXTRA_NAME = "extra_name";
    }
}
