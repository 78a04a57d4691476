/*
 * Shows an app-update dialog built from a GetVersionDTO and a force flag passed in the fragment
 * arguments. Tapping update now swaps the buttons for a progress bar and runs an AsyncTask. The
 * task streams the APK from the DTO's URL into the external cache directory and publishes
 * percentage progress. When the download ends, the file's signing certificates are compared with
 * the installed app's: a match opens the system installer, and otherwise the file is deleted and
 * the buttons return. In forced mode the dialog cannot be cancelled and the later button is
 * hidden.
 */
package me.tallaro.android.secretaries.update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import com.orhanobut.logger.Logger;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.update.dto.GetVersionDTO;
import me.tallaro.fontmanager.widgets.FontTextView;

public class UpdateDialogFragment extends android.support.v4.app.DialogFragment implements View.OnClickListener {

    /**
     * newInstance writes these argument keys, and onCreateView and onClick read them back.
     */
    private static final String EXTRA_DTO = "extra_dto";
    private static final String EXTRA_FORCE = "extra_force";

    private FontTextView mTvVersion;
    private ProgressBar mProgressBar;
    private View mDivider;
    private View mDivider2;
    private View mLayoutBottom;
    private FontTextView mTvUpdateNow;
    private FontTextView mTvUpdateNext;

    /**
     * Because the DTO and flag travel as fragment arguments, they can be read again after the
     * framework recreates the fragment.
     */
    public static UpdateDialogFragment newInstance(GetVersionDTO dto, boolean isForce) {

        UpdateDialogFragment fragment = new UpdateDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_DTO, dto);
        args.putBoolean(EXTRA_FORCE, isForce);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // This runs in onStart because the dialog window exists by then. The width is 75% of
            // the screen, so 1080 px gives (int)(810.0) = 810, and the height wraps the content.
            dialog.getWindow().setBackgroundDrawableResource(me.tallaro.android.secretaries.common.R.drawable.shape_white_co20);
            //同时设定宽高
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = (int) (dm.widthPixels * 0.75);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //无标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = inflater.inflate(R.layout.dialog_fragment_update, container, false);
        mTvVersion = (FontTextView) root.findViewById(R.id.tv_version);
        mProgressBar = (ProgressBar) root.findViewById(R.id.progress_bar_download);
        mDivider = root.findViewById(R.id.divider_bottom);
        mDivider2 = root.findViewById(R.id.divider_bottom2);
        mLayoutBottom = root.findViewById(R.id.layout_bottom);
        mTvUpdateNow = (FontTextView) root.findViewById(R.id.tv_update_now);
        mTvUpdateNext = (FontTextView) root.findViewById(R.id.tv_update_next);

        // A null DTO still shows the dialog, with a placeholder version label, and onClick then
        // starts no download.
        GetVersionDTO versionDTO = getArguments().getParcelable(EXTRA_DTO);
        boolean isForce = getArguments().getBoolean(EXTRA_FORCE, false);

        // Forced mode blocks back-press and outside-tap dismissal and, with the later button
        // hidden, leaves update now as the only button.
        setCancelable(!isForce);

        mTvVersion.setText(getString(R.string.update_latest_version, versionDTO != null ? versionDTO.getVersion() : "未知"));
        mTvUpdateNext.setVisibility(isForce ? View.GONE : View.VISIBLE);
        mDivider2.setVisibility(isForce ? View.GONE : View.VISIBLE);

        mTvUpdateNext.setOnClickListener(this);
        mTvUpdateNow.setOnClickListener(this);

        return root;
    }

    /**
     * Switches to the download state; showBottom() reverses it after a rejected file.
     */
    private void hideBottom() {
        mProgressBar.setVisibility(View.VISIBLE);
        mDivider.setVisibility(View.GONE);
        mLayoutBottom.setVisibility(View.GONE);
    }

    private void showBottom() {
        mProgressBar.setVisibility(View.GONE);
        mDivider.setVisibility(View.VISIBLE);
        mLayoutBottom.setVisibility(View.VISIBLE);
    }

    /**
     * Close failures are ignored so that cleanup in the finally block cannot replace the
     * download's result.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * The download and openApk both build the same path from this directory and getApkName(),
     * which is how the install step finds the file.
     */
    private String getApkSavePath() {

        File file = getActivity().getExternalCacheDir();
        return file.getAbsolutePath();
    }

    /**
     * The file is named after the app label plus a fixed suffix, so each download overwrites the
     * previous one.
     */
    private String getApkName(){
        int labelRes = getContext().getApplicationInfo().labelRes;
        return getContext().getString(labelRes)+"_newest.apk";
    }

    /**
     * Returns false when the archive cannot be parsed, carries no signatures, or the installed
     * package is not found. Otherwise it returns true only if both signature arrays are equal
     * element by element and in the same order.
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

    @Override
    public void onClick(View v) {
        // Comparing the clicked view by identity against the stored views picks the action.
        if (v == mTvUpdateNext) {
            dismiss();
        } else if (v == mTvUpdateNow) {
            hideBottom();
            GetVersionDTO versionDTO = getArguments().getParcelable(EXTRA_DTO);
            if (versionDTO != null) {
                new ApkDownloadTask().execute(new String[]{versionDTO.getUrl()});
            }
        }
    }

    /**
     * A raw AsyncTask, so params, progress values and the result are Objects that the overrides
     * cast back to String[], Integer[] and String.
     */
    private class ApkDownloadTask extends AsyncTask{

        @Override
        protected Object doInBackground(Object[] params) {
            // This runs on a background thread, while onPostExecute and onProgressUpdate run on
            // the UI thread.
            return downloadApk((String[])params);
        }

        @Override
        protected void onPostExecute(Object o) {
            // 执行安装
            openApk((String)o);
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            updateProgress((Integer[])values);
        }

        /**
         * download the apk
         */
        protected String downloadApk(String... sUrl){
            InputStream input = null;
            OutputStream output = null;
            try {
                //Create a new URL
                URL url = new URL(sUrl[0]);
                // This first connection is used only to read Content-Length; the bytes come from a
                // second request made by url.openStream().
                URLConnection connection = url.openConnection();
                connection.connect();

                // getContentLength() returns -1 when the server sends no length.
                int lengthOfFile = connection.getContentLength();
                Logger.t("ANDRO_ASYNC").d("Lenght of file: " + lengthOfFile);

                //Read bytes to the buffer untill there is nothing more to read(-1)
                input = new BufferedInputStream(url.openStream());
                output = new FileOutputStream(getApkSavePath() + File.separator + getApkName());

                byte datas[] = new byte[1024];
                long total = 0;
                int count;

                // With a 2 000 000-byte file, after 1 000 000 bytes total*100/lengthOfFile is 50.
                // Because total is a long, total*100 is computed in long arithmetic and does not
                // overflow for large files.
                while((count = input.read(datas)) != -1){
                    total += count;
                    //publish the progress
                    // An unknown length (-1) publishes -1, which makes the bar indeterminate.
                    publishProgress(new Integer[]{lengthOfFile > 0 ? (int) ((total*100/lengthOfFile)) : -1});
                    // writing datas to file

                    output.write(datas, 0, count);
                }

                //flushing output
                output.flush();

                //closing streams
                output.close();
                input.close();

                // The success and exception paths return the same marker, so openApk ignores it
                // and relies on the signature check, which rejects a file that cannot be parsed.
                return "finish";
            } catch (Exception e){
                e.printStackTrace();
            } finally {
                // These calls cover the exception path, and closing streams that are already
                // closed is harmless.
                closeQuietly(output);
                closeQuietly(input);
            }
            return "finish";
        }

        protected void updateProgress(Integer... progress){
            // A -1 from an unknown length switches the bar to indeterminate mode, while known
            // lengths give values from 0 to 100.
            mProgressBar.setIndeterminate(progress[0] < 0);
            mProgressBar.setProgress(progress[0]);
        }

        protected void openApk(String result){
            // The fragment may have been detached by the time the download ends, and then nothing
            // is done.
            if (getActivity() == null) {
                return;
            }
            String apkPath = getApkSavePath() + File.separator + getApkName();
            if (!hasSameSignature(getActivity(), apkPath)) {
                // A file that does not match the installed signatures is removed, and the buttons
                // come back so that update now can be tapped again.
                new File(apkPath).delete();
                showBottom();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(Uri.parse("file://" + apkPath), "application/vnd.android.package-archive");
            // The new-task flag is set on the installer intent before startActivity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(intent);
        }

    }

}
