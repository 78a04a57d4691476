/*
 * Reads a whole raw resource as UTF-8 text, one line at a time, and returns it as a single string.
 */
package framework.util;

import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads a raw resource as UTF-8 text.
 */
public final class RawResourceReader {

    private RawResourceReader() {
    }

    public static String readRawText(Resources resources, int resId) throws IOException {
        InputStream in = resources.openRawResource(resId);
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        try {
            StringBuilder sb = new StringBuilder();
            String line;
            // readLine drops each line terminator, so '\n' is added back after every line;
            // "a\r\nb" becomes "a\nb\n", and an empty resource gives "".
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
            return sb.toString();
        } finally {
            // Closing the reader also closes the resource stream; an IOException thrown while
            // reading still reaches the caller once the close has run.
            reader.close();
        }
    }
}
