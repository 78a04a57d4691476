package me.tallaro.android.secretaries.work.secretdisk.common;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.util.AddFileInfo;
import me.tallaro.android.secretaries.work.secretdisk.DiskConstant;

/**
 * The secret disk's file helpers: the icon of an entry by its type and name's extension, the
 * name's suffix, a file's size in kB, and the entries of a device folder (folders marked).
 */
public class DiscFileIcons {

    private DiscFileIcons() {
    }

    public static boolean isFolder(int fileType) {
        return fileType == DiskConstant.FileType.FOLDER;
    }

    /** A folder has no content of its own to show (author, time, size). */
    public static boolean isNoContentType(int fileType) {
        return isFolder(fileType);
    }

    /** The icon of an entry: the folder icon for a folder, else by the name's extension. */
    public static int getIconResource(int fileType, String fileName) {
        if (isFolder(fileType)) {
            return R.mipmap.icon_secret_folder;
        }
        String suffix = getFileSuffix(fileName).toLowerCase(Locale.ROOT);
        switch (suffix) {
            case ".doc":
            case ".docx":
                return R.mipmap.icon_secret_doc;
            case ".ppt":
            case ".pptx":
                return R.mipmap.icon_secret_ppt;
            case ".xls":
            case ".xlsx":
                return R.mipmap.icon_secret_xls;
            case ".jpg":
            case ".jpeg":
            case ".png":
            case ".bmp":
                return R.mipmap.icon_secret_img;
            case ".gif":
                return R.mipmap.icon_secret_gif;
            case ".psd":
                return R.mipmap.icon_secret_psd;
            case ".apk":
                return R.mipmap.icon_secret_apk;
            case ".txt":
                return R.mipmap.icon_secret_txt;
            case ".pdf":
                return R.mipmap.icon_secret_pdf;
            case ".ai":
                return R.mipmap.icon_secret_ai;
            case ".rar":
            case ".zip":
            case ".7z":
                return R.mipmap.icon_secret_package;
            case ".avi":
            case ".rm":
            case ".rmvb":
            case ".flv":
            case ".mpg":
            case ".mov":
            case ".mp4":
                return R.mipmap.icon_secret_video;
            case ".mp3":
            case ".wma":
            case ".amr":
            case ".wav":
                return R.mipmap.icon_secret_voice;
            default:
                return R.mipmap.icon_secret_unknow_file;
        }
    }

    /** The name's suffix with its dot (".pdf"), or "" when the name has none. */
    public static String getFileSuffix(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        return dot < 0 || dot < fileName.lastIndexOf(File.separatorChar) ? "" : fileName.substring(dot);
    }

    /** The file's size in kB (rounded up), 0 when it does not exist. */
    public static long getFileSize(String path) {
        File file = new File(path);
        return file.isFile() ? (file.length() + 1023) / 1024 : 0;
    }

    /** The device storage's root folder, where browsing starts. */
    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getParentPath(String path) {
        File parent = new File(path).getParentFile();
        return parent == null ? path : parent.getAbsolutePath();
    }

    /** The visible entries of a folder, folders first, each by name; folders are marked. */
    public static List<AddFileInfo> listFiles(String path) {
        List<AddFileInfo> list = new ArrayList<>();
        File[] files = new File(path).listFiles();
        if (files == null) {
            return list;
        }
        List<File> sorted = new ArrayList<>(Arrays.asList(files));
        Collections.sort(sorted, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                if (a.isDirectory() != b.isDirectory()) {
                    return a.isDirectory() ? -1 : 1;
                }
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        for (File file : sorted) {
            if (file.isHidden()) {
                continue;
            }
            AddFileInfo info = new AddFileInfo();
            info.setName(file.getName());
            info.setPath(file.getAbsolutePath());
            info.setSize(file.isDirectory() ? 0 : file.length());
            info.setDate(format.format(new Date(file.lastModified())));
            info.setMarked(file.isDirectory());
            list.add(info);
        }
        return list;
    }
}
