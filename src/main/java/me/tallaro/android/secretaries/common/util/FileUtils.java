/*
 * Scans a directory tree for office, text, PDF, JPG and PNG files into a caller-supplied
 * AddFileInfo list, and offers static helpers to size, date, format and copy files. scan clears
 * the list and walks the tree recursively, or only the top level when set. It reports the growing
 * list to an optional listener every ten matches and once at the end. Sizes throughout come from
 * FileInputStream.available. getFormattedSize, getLength and copyFile catch their own failures
 * instead of throwing.
 */
package me.tallaro.android.secretaries.common.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FileUtils {
    /**
     * Owned by the caller and reused: each scan clears and refills this same list, and the
     * listener receives this same reference.
     */
    private List<AddFileInfo> files;
    private boolean topLevelOnly;
    private OnGetFileListListener listener;
    /**
     * Each matched file's absolute path plus a comma is appended here; scan does not reset it, so
     * it grows across scans.
     */
    private String collectedPaths = "";

    public FileUtils(List<AddFileInfo> mList) {
        files = mList;
    }

    public interface OnGetFileListListener {
        void onList(List<AddFileInfo> files);
    }

    /**
     * 扫描文件
     */
    public  List<AddFileInfo> scan(String path) {
        // Returns null, without calling the listener, when either the path or the list is null.
        if (path == null || files == null)
            return null;

        files.clear();

        scanDirectory(path);

        // Final report after the full walk, in addition to the every-ten batch calls.
        if (listener != null) {
            listener.onList(files);
        }

        return files;
    }

    /**
     * 是否只扫描当前目录
     */
    public void setTopLevelOnly(boolean topLevelOnly) {
        this.topLevelOnly = topLevelOnly;
    }

    private void scanDirectory(String path) {
        File parent = new File(path);

        // A missing path or a plain file leaves the list empty.
        if (!parent.exists() || !parent.isDirectory()) {
            return;
        }

        File[] subs = parent.listFiles();

        // listFiles returns null on an I/O error, and that directory is then skipped.
        if (subs == null || subs.length == 0)
            return;

        for (File file : subs) {
            if (file.isDirectory()) {
                if (!topLevelOnly)
                    scanDirectory(file.getPath());
            } else {
                String name = file.getName();
                // The suffix match is case-sensitive, so photo.JPG or report.PDF are not
                // collected.
                if (name.endsWith(".ppt") || name.endsWith(".pptx") || name.endsWith(".docx") || name.endsWith(".xls")
                        || name.endsWith(".doc") || name.endsWith(".txt") || name.endsWith(".pdf") ||
                        name.endsWith(".jpg") || name.endsWith(".png")) {
                    try {
                        long available = availableBytes(file);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String d = sdf.format(new Date(file.lastModified()));

                        AddFileInfo info = new AddFileInfo(file.getName(), available, d, false,
                                file.getAbsolutePath());
                        files.add(info);

                        // Fires at sizes 10, 20, 30 and so on. A scan with 25 matches reports at
                        // 10 and 20 here, then at 25 from scan.
                        if (listener != null && files.size() % 10 == 0)
                            listener.onList(files);

                        collectedPaths += file.getAbsolutePath() + ",";

                    } catch (Exception e) {
                        // A file that fails to open is skipped, and the walk goes on.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void setListener(OnGetFileListListener listener) {
        this.listener = listener;
    }

    public static boolean isSdCardMounted() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 获取文件大小
     */
    public static String getFormattedSize(String path) {
        long size = 0;
        File f = new File(path);
        // Any failure leaves size at 0, so the result is "0B"; a directory error mid-walk discards
        // the partial sum too.
        try {
            if (f.isDirectory()) {
                // 相当于递归遍历目录
                size = getDirectoryLength(f);
            } else {
                size = getFileLength(f);
            }
        } catch (Exception e) {
            e.printStackTrace();
            com.orhanobut.logger.Logger.e("获取文件大小", "获取失败!");
        }
        return formatSize(size);
    }

    /** A file's size as FileInputStream.available gives it, the stream closed again. */
    private static long availableBytes(File file) throws IOException {
        FileInputStream fis = new FileInputStream(file);
        try {
            return fis.available();
        } finally {
            fis.close();
        }
    }

    /**
     * 获取单文件大小
     */
    private static long getFileLength(File file) throws Exception {
        // A missing file reports 0.
        Long fileS = 0L;
        if (file.exists()) {
            fileS = availableBytes(file);
        } else {
            com.orhanobut.logger.Logger.e("获取文件大小", "文件不存在!");
        }
        return fileS;
    }

    /**
     * 获取文件修改的时间
     */
    public static String getModifiedDate(String path) {
        File file = new File(path);
        // A missing file gives an empty string; otherwise the result is a yyyy-MM-dd date in the
        // default time zone.
        String time = "";
        if (file.exists()) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            time = sdf.format(new Date(file.lastModified()));
        }
        return time;
    }

    public static long getLength(String path) {
        long length = 0;
        File f = new File(path);
        if (f.exists()) {
            // Missing files and read failures both give 0.
            try {
                length = availableBytes(f);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return length;
    }

    /**
     * 递归求取目录大小
     */
    private static long getDirectoryLength(File f) throws Exception {
        long size = 0;
        // Recurses into each subdirectory and adds the available byte counts of plain files;
        // directory entries themselves add nothing.
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getDirectoryLength(flist[i]);
            } else {
                size = size + getFileLength(flist[i]);
            }
        }
        return size;
    }

    /**
     * 获取文件大小 返回B或KB或MB
     */
    public static String formatSize(Long longSize) {
        // Integer division truncates: 1536 gives "1KB", 1048575 gives "1023KB", 3145728 gives
        // "3MB", and 500 gives "500B".
        return longSize >= (1024 * 1024) ? longSize / (1024 * 1024) + "MB" : longSize >= 1024 ? longSize / 1024 + "KB" : longSize < 1024 ? longSize + "B" : "0KB";
    }

    /**
     * 获取文件大小 返回B或KB或MB
     *
     * @param inKb  传入值是否以KB为单位（为 true 时先乘以1024）
     */
    public static String formatSizeFromKb(Long longKbSize,boolean inKb) {
        // When inKb is true the value is taken as KB: 2048 becomes 2097152 and formats as
        // "2MB".
        if(inKb)
            longKbSize = longKbSize*1024;
        return longKbSize >= (1024 * 1024) ? longKbSize / (1024 * 1024) + "MB" : longKbSize >= 1024 ? longKbSize / 1024 + "KB" : longKbSize < 1024 ? longKbSize + "B" : "0KB";
    }

    /**
     * 复制单个文件
     *
     * @param oldPath String 原文件路径
     * @param newPath String 复制后路径
     */
    public static void copyFile(String oldPath, String newPath) {
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            // A missing source does nothing. Any exception is printed, never thrown, and newPath
            // is overwritten if it exists.
            if (oldfile.exists()) { //文件存在时
                InputStream inStream = new FileInputStream(oldPath); //读入原文件
                try {
                    FileOutputStream fs = new FileOutputStream(newPath);
                    // Output closes before input, and each closes even when a read or write
                    // throws.
                    try {
                        byte[] buffer = new byte[1444];
                        while ((byteread = inStream.read(buffer)) != -1) {
                            bytesum += byteread; //字节数 文件大小
                            fs.write(buffer, 0, byteread);
                        }
                    } finally {
                        fs.close();
                    }
                } finally {
                    inStream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
