/*
 * Attaches a watcher that, after each edit, rebuilds the text from its digits with a space before
 * the 4th and 8th digit. It then restores the cursor by counting digits rather than characters.
 */
package me.tallaro.android.base.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Shows a phone number as it is typed in groups of 3, 4 and 4 digits ("138 1234 5678"); the
 * cursor stays after the same digit.
 */
public class PhoneInputUtils {

    public static void formatPhoneInput(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            private boolean formatting;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Replacing the text fires this callback again, and the flag makes that nested
                // call return at once.
                if (formatting) {
                    return;
                }
                String formatted = format(s.toString());
                // Text that is already formatted is left alone, which also ends the cycle once the
                // text settles.
                if (formatted.equals(s.toString())) {
                    return;
                }
                int cursor = editText.getSelectionEnd();
                // Example: typing "1381" with the cursor at the end counts 4 digits; the text
                // becomes "138 1" and the cursor goes to position 5, after the same digit.
                int digitsBefore = countDigits(s.subSequence(0, Math.max(0, Math.min(cursor, s.length()))));
                formatting = true;
                s.replace(0, s.length(), formatted);
                formatting = false;
                editText.setSelection(positionAfterDigits(formatted, digitsBefore));
            }
        });
    }

    /** "13812345678" becomes "138 1234 5678"; anything but digits is dropped. */
    public static String format(String input) {
        String digits = input.replaceAll("\\D", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // No length limit applies here: a twelfth digit simply joins the last group.
            if (i == 3 || i == 7) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    private static int countDigits(CharSequence s) {
        int n = 0;
        for (int i = 0; i < s.length(); i++) {
            if (Character.isDigit(s.charAt(i))) n++;
        }
        return n;
    }

    private static int positionAfterDigits(String s, int digits) {
        int seen = 0;
        for (int i = 0; i < s.length(); i++) {
            // Returns the index just after the given number of digits without skipping a following
            // space, so 3 digits in "138 1234" put the cursor at 3, before the space.
            if (seen == digits) return i;
            if (Character.isDigit(s.charAt(i))) seen++;
        }
        return s.length();
    }
}
