package framework.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes streams to files, measures and deletes files.
 */
public final class StreamSaver {

    private StreamSaver() {
    }

    /** Copies the stream into the file (parent folders are made); false when it fails. */
    public static boolean save(File file, InputStream in) {
        if (file == null || in == null) return false;
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            file.delete();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static boolean save(String path, InputStream in) {
        return path != null && save(new File(path), in);
    }

    /** Size in bytes of the file, or of everything under the folder; 0 when missing. */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += getFileSize(child);
        }
        return size;
    }

    public static long getFileSize(String path) {
        return path == null ? 0 : getFileSize(new File(path));
    }

    /** Deletes the file, or the folder with everything in it. */
    public static boolean deletePath(File file) {
        if (file == null || !file.exists()) return false;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deletePath(child);
        }
        return file.delete();
    }

    public static boolean deletePath(String path) {
        return path != null && deletePath(new File(path));
    }
}
