/*
 * Two login-module constants: the TTID string and MAX_VAL_CODE, set to 6.
 */
package me.tallaro.android.secretaries.login.mtop;

public interface Constant {
    String TTID = "secretaries";
    int MAX_VAL_CODE = 6;
}
