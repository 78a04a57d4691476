package me.tallaro.android.base.utils;

import android.os.Environment;

import java.io.File;

public class Constants {

    public interface Path {
        /** The app's folder on the phone's storage: downloads, attachments and logs go under it. */
        String FILE_PATH = Environment.getExternalStorageDirectory() + File.separator + "secretaries";
    }
}
