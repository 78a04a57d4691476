package me.tallaro.android.base.utils;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** A phone field groups the digits as they are typed, and takes back what is deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PhoneInputUtilsTest {

    @Test
    public void digitsAreGroupedWhileTyping() {
        EditText input = new EditText(RuntimeEnvironment.getApplication());
        PhoneInputUtils.formatPhoneInput(input);
        for (char c : "13812345678".toCharArray()) {
            input.append(String.valueOf(c));
        }
        assertEquals("138 1234 5678", input.getText().toString());

        input.getText().delete(input.length() - 5, input.length());
        assertEquals("138 1234", input.getText().toString());
    }
}
