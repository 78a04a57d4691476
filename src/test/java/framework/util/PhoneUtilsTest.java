package framework.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PhoneUtilsTest {

    @Test
    public void mobileNumbersNeedElevenDigitsStartingWithOneAndThreeToNine() {
        assertTrue(PhoneUtils.isMobile("13812345678"));
        assertTrue(PhoneUtils.isMobileNumber("19912345678"));
        assertFalse(PhoneUtils.isMobile("12812345678"));
        assertFalse(PhoneUtils.isMobile("1381234567"));
        assertFalse(PhoneUtils.isMobile(" 13812345678"));
        assertFalse(PhoneUtils.isMobile(null));
    }

    @Test
    public void phoneNumbersAlsoTakeFixedLines() {
        assertTrue(PhoneUtils.isPhoneNumber("13812345678"));
        assertTrue(PhoneUtils.isPhoneNumber("010-12345678"));
        assertTrue(PhoneUtils.isPhoneNumber("0571-8765432"));
        assertFalse(PhoneUtils.isPhoneNumber("12345"));
        assertFalse(PhoneUtils.isPhoneNumber(""));
    }
}
