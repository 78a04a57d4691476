package me.tallaro.android.secretaries.module.oath;

/**
 * 誓言常量
 */
public class OathConstant {

    /**
     * 誓言状态
     */
    public interface OathStatus {
        /**
         * Status codes run 0 to 5. COMPLETE (4) and FINISHED (5) are separate values, so check
         * both where either can occur.
         */
        int EXPIRED = 0;//已过期
        int RETURNED = 1;//已退单
        int UN_COMFIRMED = 2;//待确认
        int DOING = 3;//进行中
        int COMPLETE = 4;//完成
        int FINISHED = 5;//已完成
    }
}
