/*
 * Holds the state for an APK download through the system DownloadManager and checks the file
 * before installing it. The inner receiver acts when the completion broadcast arrives for this
 * package and a target file is set. It compares the file's signing certificates with the installed
 * app's, opens the installer on a match and deletes the file otherwise, then unregisters itself.
 * The outer class and the receiver share the context, target file and receiver fields.
 */
package me.tallaro.android.secretaries.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.Arrays;

public class UpdateUtil {

    private DownloadReceiver receiver;
    private Context context;
    private File apkFile;

    /**
     * Same rule as the update dialog's check: false for an unparseable or unsigned archive or a
     * missing installed package, and otherwise an ordered comparison of the signature arrays.
     */
    private static boolean hasSameSignature(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 下载广播接收器
     */
    private class DownloadReceiver extends BroadcastReceiver {
        /**
         * The enclosing UpdateUtil, which every check reads through.
         */
        UpdateUtil updateUtil = UpdateUtil.this;

        /**
         * 判断是否下载完成的广播
         */
        private boolean isDownloadComplete(Intent intent) {
            // All four conditions must hold, with the null-intent test first; apkFile must be set
            // before the broadcast arrives.
            return intent != null
                    && intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    && intent.getPackage().equals(updateUtil.context.getPackageName())
                    && updateUtil.apkFile != null;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.d((Object) ("intent="+intent));
            if (isDownloadComplete(intent)) {
                // Signatures are checked against the context held by UpdateUtil, not the one
                // delivered with the broadcast.
                if (hasSameSignature(updateUtil.context, updateUtil.apkFile.getAbsolutePath())) {
                    Intent mintent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("file://" + updateUtil.apkFile.getAbsolutePath()), "application/vnd.android.package-archive");
                    mintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    updateUtil.context.startActivity(mintent);
                } else {
                    updateUtil.apkFile.delete();
                }

                // Clearing the field after unregistering prevents a second unregisterReceiver call
                // on the same receiver, which would throw IllegalArgumentException.
                if (updateUtil.receiver != null) {
                    updateUtil.context.unregisterReceiver(updateUtil.receiver);
                    updateUtil.receiver = null;
                }
            }
        }
    }
}
