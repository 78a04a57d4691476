package me.tallaro.android.base.utils;

import java.util.List;

import me.tallaro.android.base.entity.AddFileInfo;

public class FileUtils {

    /**
     * 文件大小格式化
     */
    public static String formatSize(Long size) {
        // Integer division truncates, so 1,572,864 gives "1MB" and 1,536 gives "1KB". A null size
        // throws on unboxing.
        if (size >= 1024 * 1024) {
            return size / (1024 * 1024) + "MB";
        } else if (size >= 1024) {
            return size / 1024 + "KB";
        } else if (size < 1024) {
            return size + "B";
        } else {
            return "0KB";
        }
    }



    public static interface OnGetFileListListener {
        void onList(List<AddFileInfo> files);
    }

}
