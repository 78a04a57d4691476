/*
 * Groups the profile module's shared constants: intent extra keys, integer codes for the master
 * and real-name states, and display labels for rating levels.
 */
package me.tallaro.android.secretaries.module.profile;

public class ProfileConstant {

    public interface ExtraKey {
        /**
         * 当前大师的状态
         */
        String MASTER_STATE = "extra_master_state";
        /**
         * 将上个页面跳转的结果传到主界面
         */
        String MASTER_STATE_RESULT = "extra_master_state_RESULT";
    }

    /**
     * The state codes are plain ints from 0 to 3, so whoever receives MASTER_STATE compares
     * against these values directly.
     */
    public interface MasterState {
        /**
         * 非大师
         */
        int MASTER_NOT = 0;
        /**
         * 审核中
         */
        int MASTER_LODING = 1;
        /**
         * 已成为大师
         */
        int MASTER_SUCCESS = 2;
        /**
         * 审核不通过
         */
        int MASTER_FAIL = 3;

    }

    /**
     * Uses the same 0 to 3 layout as MasterState, but the codes are a separate set.
     */
    public interface RealNameState {
        /**
         * 未认证
         */
        int UNVERIFIED = 0;
        /**
         * 认证中
         */
        int VERIFING = 1;
        /**
         * 认证成功
         */
        int VERIFY_SUCCESS = 2;
        /**
         * 认证失败
         */
        int VERIFY_FAIL = 3;

    }

    /**
     * Fixed Chinese text labels. Code that matches on them compares exact strings.
     */
    public interface Standard {

        String SHANGKE = "尚可";
        String JIAOCHA = "较差";
        String LIANGHAO = "良好";
        String YOULINAG = "优良";
        String YOUXIU = "优秀";

    }
}
