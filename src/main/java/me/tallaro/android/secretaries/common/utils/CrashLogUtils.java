package me.tallaro.android.secretaries.common.utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes each crash to its own text file under the folder given to init: the thread, the device
 * information and the stack trace.
 */
public class CrashLogUtils {

    private static String sDir;

    public static void init(String dir) {
        sDir = dir;
    }

    public static void saveCrashLog(String threadName, String deviceInfo, Throwable throwable) {
        if (sDir == null) {
            return;
        }
        File dir = new File(sDir);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()).format(new Date());
        PrintWriter writer = null;
        try {
            writer = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".log")));
            writer.println("thread: " + threadName);
            if (deviceInfo != null) {
                writer.println(deviceInfo);
            }
            if (throwable != null) {
                throwable.printStackTrace(writer);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }
}
