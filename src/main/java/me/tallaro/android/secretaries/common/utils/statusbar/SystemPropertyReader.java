/*
 * Loads /system/build.prop into a Properties table once per instance and answers key lookups from
 * it.
 */
package me.tallaro.android.secretaries.common.utils.statusbar;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the system's build properties (/system/build.prop) to tell vendor ROMs apart.
 */
public class SystemPropertyReader {

    private final Properties properties = new Properties();

    private SystemPropertyReader() throws IOException {
        File file = new File("/system/build.prop");
        // A missing file leaves the table empty, so containsKey gives false and getProperty gives
        // null.
        if (file.exists()) {
            InputStream in = new FileInputStream(file);
            try {
                properties.load(in);
            } finally {
                // Closed in finally so a load that throws does not leak the stream; the
                // IOException still reaches the caller.
                in.close();
            }
        }
    }

    public static SystemPropertyReader getInstance() throws IOException {
        // Each call builds a new reader and reads the file again; nothing is cached.
        return new SystemPropertyReader();
    }

    public boolean containsKey(String key) {
        return properties.containsKey(key);
    }

    public String getProperty(String key) {
        return properties.getProperty(key);
    }
}
