/*
 * Holds constants for the IM test account: app keys, login credentials, and default sender and
 * target user ids.
 */
package me.tallaro.im;

public class OpenImConstant {

    public interface Test {
        String APPKEY = "YOUR_TEST_APP_KEY";
        String APPKEY2 = "YOUR_TEST_APP_KEY";
        String USERID = "testpro1";
        String PASSWORD = "YOUR_PASSWORD";

        String DEFAULT_USER = "testpro1";
        String DEFAULT_TARGET = "testpro2";
    }

}
