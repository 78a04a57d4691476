package me.tallaro.android.secretaries.common;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.Locale;

import me.tallaro.android.secretaries.R;

/**
 * Tells file kinds apart by the name's extension: the icon a file row shows and whether the app
 * can open the file itself.
 */
public class FileIconLoader {

    /** Cannot be shown in the app. */
    public static final int TYPE_OTHER = 0;
    /** Opens in the PDF viewer. */
    public static final int TYPE_PDF = 1;
    /** Opens in the image viewer. */
    public static final int TYPE_IMAGE = 2;

    private static boolean endsWith(String name, String... extensions) {
        if (name == null) {
            return false;
        }
        String lower = name.toLowerCase(Locale.ROOT);
        for (String e : extensions) {
            if (lower.endsWith(e)) {
                return true;
            }
        }
        return false;
    }

    public static int getFileType(String name) {
        if (endsWith(name, ".pdf")) {
            return TYPE_PDF;
        }
        if (endsWith(name, ".jpg", ".jpeg", ".png")) {
            return TYPE_IMAGE;
        }
        return TYPE_OTHER;
    }

    /**
     * Shows the icon of the file kind that name (or an extension such as ".pdf") has; an image is
     * loaded from url itself.
     */
    public static void loadFileIcon(ImageView view, Context context, String url, String name) {
        if (getFileType(name) == TYPE_IMAGE) {
            Glide.with(context).load(url).placeholder(R.drawable.image_placeholder).centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT).into(view);
            return;
        }
        view.setImageResource(getIconResource(name));
    }

    public static int getIconResource(String name) {
        if (endsWith(name, ".docx", ".doc")) {
            return R.mipmap.icon_secret_doc;
        } else if (endsWith(name, ".ppt", ".pptx")) {
            return R.mipmap.icon_secret_pdf;
        } else if (endsWith(name, ".xls", ".xlsx")) {
            return R.mipmap.ic_xls;
        } else if (endsWith(name, ".txt")) {
            return R.mipmap.file_type_txt;
        } else if (endsWith(name, ".pdf")) {
            return R.mipmap.file_type_pdf;
        } else if (endsWith(name, ".psd")) {
            return R.mipmap.file_type_psd;
        } else if (endsWith(name, ".ai")) {
            return R.mipmap.file_type_ai;
        } else if (endsWith(name, ".zip", ".rar", ".aar")) {
            return R.mipmap.icon_secret_package;
        } else if (endsWith(name, ".avi", ".rm", ".rmvb", ".flv", ".mpg", ".mov", ".mp4")) {
            return R.mipmap.icon_secret_video;
        } else if (endsWith(name, ".mp3", ".wma")) {
            return R.mipmap.icon_secret_voice;
        }
        return R.mipmap.file_type_unknow;
    }
}
