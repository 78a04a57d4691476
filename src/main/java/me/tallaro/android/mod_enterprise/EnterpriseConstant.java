/*
 * Shared constants for the enterprise module: string codes for record filters, offer states 0 to
 * 4, and the source codes 3 and 4 that EvaluationFragment sends to tell an offer from an
 * interview.
 */
package me.tallaro.android.mod_enterprise;

public class EnterpriseConstant {

    /**
     * 已接受记录
     * 待评价记录
     * 已失效记录
     */
    public interface RecordType {
        String ALL = "ALL";
        String ACCEPT = "ACCEPT";
        /**
         * WAIT maps to the code "STAY", not "WAIT".
         */
        String WAIT = "STAY";
        String EVALUATE = "EVALUATE";
        String INVALID = "INVALID";
    }

    /**
     * 0 未接受
     * 1 已接受
     * 2 已失效
     * 3 已拒绝
     * 4 已完成
     */
    public interface OfferStatus {
        int UNACCEPTED = 0;
        int ACCEPTED = 1;
        int EXPIRED = 2;
        int REFUSED = 3;
        int FINISHED = 4;
    }

    /**
     * 来源 约谈 offer
     * 3
     * 4
     */
    public interface SourceType {
        int INTERVIEW = 3;
        int OFFER = 4;
    }

}
