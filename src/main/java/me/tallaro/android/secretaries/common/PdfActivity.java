/*
 * Shows a remote PDF, or a .png/.jpg image, whose URL arrives in the launching intent, with
 * download, forward, save-to-disc and full-screen actions. init reads the extras, fills a
 * SendFileEntity for forwarding, and either hands the URL to BitmapLoader or runs PdfUrlLoader on
 * a background thread. PdfUrlLoader opens the cached copy under PDF_CACHE_DIR, or fetches the
 * bytes and caches them, keeps the stream in the shared inputStream field, then posts
 * PdfStreamLoader to the main thread to show the size and configure PDFView. onDestroy closes that
 * shared stream, and every init also sends one read-count request.
 */
package me.tallaro.android.secretaries.common;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.ams.common.util.Md5Util;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.orhanobut.logger.Logger;
import framework.util.ScreenUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.Constants;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.request.SaveToMeDiscRequest;
import me.tallaro.android.secretaries.common.task.TaskExecutor;
import me.tallaro.android.secretaries.common.util.FileUtils;
import me.tallaro.android.secretaries.common.utils.DownloadHelper;
import me.tallaro.android.secretaries.common.utils.bitmap.BitmapLoader;
import me.tallaro.android.secretaries.contact.friends.act.SelectMemberActivity;
import me.tallaro.android.secretaries.dialog.PdfMorePop;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.work.secretdisk.data.SendFileEntity;
import me.tallaro.android.secretaries.work.secretdisk.request.UpdateDiscReadNumRequest;

import framework.util.StreamSaver;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * pdf文件显示页
 *
 */

public class PdfActivity extends BaseActivity implements View.OnClickListener, CmTitleBar.OnBackClickListener {

    /**
     * Intent extra keys read in init; PDF_WEB_URL must be present, because init calls endsWith on
     * the value without a null check.
     */
    public static final String PDF_WEB_URL = "pdf_web_url";
    public static final String PDF_TITLE = "pdf_title";
    public static final String PDF_WEB_ORIGIN_URL = "pdf_web_origin_url";
    public static final String PDF_FILE_ID = "file_id";
    public static final String PDF_FILE_AREA = "file_area";
    /**
     * Evaluated once when the class loads, from the application's external cache dir; each cached
     * PDF is a file in this directory named by the key Md5Util.toLong returns for its URL.
     */
    public static final String PDF_CACHE_DIR = SecretariesApp.getInstance().getExternalCacheDir() + "/pdf_cache";
    PDFView pdfView;
    /**
     * Shared between threads: PdfUrlLoader sets it on a background thread and passes it on to
     * PdfStreamLoader, and onDestroy closes it.
     */
    InputStream inputStream = null;
    private CmTitleBar cmTitleBar;
    private TextView tvDownload;
    private TextView tvSend;
    private TextView tvMore;
    private ImageView ivCancelFull;
    /**
     * Toggled by switchFulScreen and switchNoFullScreen; onBackClick reads it to decide between
     * leaving full screen and finishing.
     */
    private boolean isFullScreen = false;
    /**
     * Container of the action bar (ll_selected); hidden in full screen, and used both as the popup
     * anchor and for its height in setpopupWindow.
     */
    private View view;
    private String pdfTitle;
    private PhotoView photoView;
    /**
     * Defaults to 0 when the extra is missing, and fileArea to -1; addNum sends both as they are.
     */
    private long fileId;
    private int fileArea;
    private String url = "";
    private String originUrl = "";
    private SendFileEntity sendFileEntity;
    /**
     * Formatted size of the cached file, set in PdfStreamLoader and copied into sendFileEntity.
     */
    private String size;
    private String webUrl;
    /**
     * 所有回调
     */

    private OnDrawListener onDrawListener = new OnDrawListener() {
        @Override
        public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {
            Logger.e("onLayerDrawn displayedPage:" + displayedPage);
        }
    };
    /**
     * Ends the loading indicator that init started for the PDF path.
     */
    private OnLoadCompleteListener onLoadCompleteListener = new OnLoadCompleteListener() {
        @Override
        public void loadComplete(int nbPages) {
            dismissLoading();
            Logger.e("loadComplete nbPages:" + nbPages);
        }
    };
    private OnPageChangeListener onPageChangeListener = new OnPageChangeListener() {
        @Override
        public void onPageChanged(int page, int pageCount) {
            Logger.e("onPageChanged page:" + page);
        }
    };
    private OnPageScrollListener onPageScrollListener = new OnPageScrollListener() {
        @Override
        public void onPageScrolled(int page, float positionOffset) {
            Logger.e("onPageScrolled page:" + page);
        }
    };
    /**
     * Also hides the loading indicator, so it does not stay up after a failed load.
     */
    private OnErrorListener onErrorListener = new OnErrorListener() {
        @Override
        public void onError(Throwable t) {
            dismissLoading();
            Logger.e("onError page:" + t.getMessage());
        }
    };

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_pdfview;
    }

    @Override
    public boolean needButterKnife() {
        return false;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        pdfView = (PDFView) findViewById(R.id.pdf_view);
        cmTitleBar = (CmTitleBar) findViewById(R.id.cm_title_bar);
        tvDownload = (TextView) findViewById(R.id.tv_download);
        tvSend = (TextView) findViewById(R.id.tv_send);
        tvMore = (TextView) findViewById(R.id.tv_more);
        ivCancelFull = (ImageView) findViewById(R.id.iv_cancel_full);
        view = findViewById(R.id.ll_selected);
        tvDownload.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        tvMore.setOnClickListener(this);
        ivCancelFull.setOnClickListener(this);

        photoView = (PhotoView) findViewById(R.id.photo_view);
        // Tapping the image closes the activity.
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                finish();
            }
        });
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Intent intent = getIntent();
        webUrl = intent.getStringExtra(PDF_WEB_URL);
        pdfTitle = intent.getStringExtra(PDF_TITLE);
        originUrl = intent.getStringExtra(PDF_WEB_ORIGIN_URL);
        fileId = intent.getLongExtra(PDF_FILE_ID, 0);
        fileArea = intent.getIntExtra(PDF_FILE_AREA, -1);

        // Built before loading starts; its size is filled in only later by PdfStreamLoader, so
        // forwarding before that sends no size.
        sendFileEntity = new SendFileEntity();
        sendFileEntity.setName(pdfTitle);
        sendFileEntity.setOriginUrl(originUrl);
        sendFileEntity.setUrl(webUrl);
        cmTitleBar.setTitle(pdfTitle);
        cmTitleBar.setOnBackClickListener(this);
        // The download label shows "0" until PdfStreamLoader knows the real size.
        tvDownload.setText(getString(R.string.file_load_size, "0"));
        showLoading();
        // The suffix test is case-sensitive and sees the whole string: ".../a.png" is shown as an
        // image, while ".../a.PNG" or ".../a.png?x=1" take the PDF path.
        if (webUrl.endsWith(".png") || webUrl.endsWith(".jpg")) {
            BitmapLoader.load(photoView, webUrl);
            photoView.setVisibility(View.VISIBLE);
            pdfView.setVisibility(View.GONE);
            // The image path dismisses loading at once instead of waiting for BitmapLoader to
            // finish.
            dismissLoading();
        } else {
            photoView.setVisibility(View.GONE);
            pdfView.setVisibility(View.VISIBLE);
            // File and network access run off the main thread; PdfUrlLoader posts back to it when
            // done.
            TaskExecutor.runInBackground(new PdfUrlLoader(webUrl));
        }
        ivCancelFull.setVisibility(isFullScreen ? View.VISIBLE : View.GONE);
        // Runs on every init, whichever viewer is used.
        addNum();
    }

    @Override
    public void onBackClick() {
        // Back leaves full screen first; a second back finishes the activity.
        if (isFullScreen) {
            switchNoFullScreen();
        } else {
            finish();
        }
    }

    private void switchNoFullScreen() {
        isFullScreen = false;
        view.setVisibility(View.VISIBLE);
        ivCancelFull.setVisibility(View.GONE);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Clears only the FLAG_FULLSCREEN bit. FLAG_LAYOUT_NO_LIMITS is cleared as well, although
        // switchFulScreen never sets it.
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    // 切换为全屏
    private void switchFulScreen() {
        isFullScreen = true;
        view.setVisibility(View.GONE);
        ivCancelFull.setVisibility(View.VISIBLE);
        // The mask argument limits the change to the FLAG_FULLSCREEN bit and leaves the other
        // window flags untouched.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cancel_full:// 退出全屏
                switchNoFullScreen();
                break;
            case R.id.tv_download:// pdf下载
                String output = webUrl;
                String filePath = Constants.Path.FILE_PATH + "/" + webUrl.substring(webUrl.lastIndexOf("/") + 1);
                downLoad(output, filePath);
                break;
            case R.id.tv_send:// 转发给
                // Passes sendFileEntity under the "file" extra for SelectMemberActivity to
                // forward.
                Intent intent = new Intent(this, SelectMemberActivity.class);
                intent.putExtra("file", sendFileEntity);
                startActivity(intent);
                break;
            case R.id.tv_more:// 更多操作
                setpopupWindow();
                break;
        }
    }

    private void setpopupWindow() {
        // The popup is given the action bar's current height and is shown anchored to it.
        PdfMorePop morePop = new PdfMorePop(this, view.getHeight());
        morePop.setClickListener(new PdfMorePop.ClickListener() {
            @Override
            public void Click(int flag) {
                // Flag 2 means full screen; any other flag means save to disc, which is skipped
                // when webUrl is empty.
                if (flag == 2) {
                    switchFulScreen();
                } else {
                    if (!TextUtils.isEmpty(webUrl)) {
                        saveRequest();
                    }
                }
            }
        });
        morePop.showPopupWindow(view);
    }

    /**
     * Asks the server to save webUrl to the user's disc. The reply's JSON "result" boolean chooses
     * the success or failure toast; if parsing throws, the exception is swallowed, so loading is
     * dismissed but no toast appears.
     */
    private void saveRequest() {
        showLoading();
        SaveToMeDiscRequest request = new SaveToMeDiscRequest();
        request.setCompanyId(SecretariesApp.getInstance().getCompanyId());
        request.setFileUrl(webUrl);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String ret) {
                dismissLoading();
                try {
                    JSONObject object = new JSONObject(ret);
                    boolean data = object.getBoolean("result");
                    ToastUtils.show(getApplication(), data ? R.string.save_success : R.string.department_save_fail);
                } catch (Exception e) {
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String code, String msg) throws Exception {
                dismissLoading();
                ToastUtils.show(getApplication(), msg);
            }
        });
    }

    /**
     * 增加阅读量
     */
    private void addNum() {
        // Reports one read of the file, identified by fileId and fileArea; both the success and
        // error callbacks ignore the outcome.
        UpdateDiscReadNumRequest request = new UpdateDiscReadNumRequest();
        request.setCompanyId(SecretariesApp.getInstance().getCompanyId());
        request.setFielId(fileId);
        request.setFileArea(fileArea);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String ret) {

            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String code, String msg) throws Exception {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Closes the stream PdfUrlLoader left in inputStream, whether it came from the cache file
        // or from memory.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        pdfView.destroyDrawingCache();
        super.onDestroy();
    }


    /**
     * 下载文件
     *
     * @param path
     */
    private void downLoad(final String downLoadUrl, final String path) {
        // Loading is shown on the calling thread. saveToFile is started from a background task,
        // and each of its callbacks shows a toast and dismisses loading.
        showLoading();
        TaskExecutor.runInBackground(new Runnable() {
            @Override
            public void run() {
                DownloadHelper.getInstance().saveToFile(PdfActivity.this, downLoadUrl, path, new DownloadHelper.DownLoadCallback() {
                    @Override
                    public void success() {
                        ToastUtils.show(PdfActivity.this, getString(R.string.download_success));
                        dismissLoading();
                    }

                    @Override
                    public void fail(Throwable throwable) {
                        ToastUtils.show(PdfActivity.this, getString(R.string.download_fail));
                        dismissLoading();
                    }
                });
            }
        });
    }


    /**
     * Touches views, so it must run on the main thread; PdfUrlLoader posts it there with the
     * stream and the path of the cache file.
     */
    private class PdfStreamLoader implements Runnable {
        InputStream stream;
        String filePath;

        PdfStreamLoader(InputStream stream, String filePath) {
            this.filePath = filePath;
            this.stream = stream;
        }

        @Override
        public void run() {
            // filePath is the cache file's absolute path, so the size shown is that of the copy on
            // disk.
            if (filePath != null) {
                size = FileUtils.getFormattedSize(filePath);
                tvDownload.setText(getString(R.string.file_load_size, size));
            }
            if (sendFileEntity != null) {
                sendFileEntity.setSize(size);
            }
            // Vertical scrolling from page 0 with double-tap zoom and annotations, no password and
            // no scroll handle; the listeners above log events and end the loading indicator.
            pdfView.fromStream(stream)
                    .enableSwipe(true)
                    .swipeHorizontal(false)
                    .enableDoubletap(true)
                    .defaultPage(0).onDraw(onDrawListener)
                    .onLoad(onLoadCompleteListener)
                    .onPageChange(onPageChangeListener)
                    .onPageScroll(onPageScrollListener)
                    .onError(onErrorListener)
                    .enableAnnotationRendering(true)
                    .password((String) null)
                    .scrollHandle((ScrollHandle) null)
                    .load();
        }
    }

    /**
     * Resolves a URL to an InputStream, from the cache when possible and otherwise from the
     * network, then hands it to PdfStreamLoader.
     */
    private class PdfUrlLoader implements Runnable {
        String url;

        PdfUrlLoader(String url) {
            this.url = url;
        }

        @Override
        public void run() {

            // With an empty URL nothing is opened and no PdfStreamLoader is posted.
            if (!TextUtils.isEmpty(url)) {
                String key = Md5Util.toLong(url);
                File cacheFile = new File(PDF_CACHE_DIR, key);
                try {
                    // A cache hit is detected by the open succeeding; a missing file throws
                    // FileNotFoundException, which leads to the download branch.
                    inputStream = new FileInputStream(cacheFile);
                    Logger.i("cache exist,load file from cache" + cacheFile);
                } catch (FileNotFoundException e) {
                    HttpURLConnection connection = null;
                    InputStream stream = null;
                    try {
                        connection = (HttpURLConnection) (new URL(url).openConnection());
                        stream = connection.getInputStream();
                        // Reads the whole response into memory in 1 KB chunks until read returns
                        // -1 at end of stream.
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int len;
                        while ((len = stream.read(buffer)) > -1) {
                            byteArrayOutputStream.write(buffer, 0, len);
                        }
                        byteArrayOutputStream.flush();

                        // Two separate streams over copies of the same bytes: this one feeds
                        // PDFView, and the next is consumed by StreamSaver, so writing the cache
                        // file does not advance the stream being displayed.
                        inputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
                        ByteArrayInputStream is = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
                        //缓存文件
                        StreamSaver.save(cacheFile, is);
                        if (is != null) is.close();

                        Logger.i("cache webUrl" + url + " as file" + key + "success~");
                    } catch (IOException e1) {
                        // On any I/O failure, reports it on the main thread and returns, so no
                        // PdfStreamLoader is posted.
                        e1.printStackTrace();
                        TaskExecutor.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                ToastUtils.show(PdfActivity.this, getString(R.string.download_fail));
                            }
                        });
                        return;
                    } finally {
                        // Runs on every exit from the try, the early return included, closing the
                        // network stream and disconnecting.
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (IOException ignored) {
                            }
                        }
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                }
                // Posted for both a cache hit and a fresh download, with the cache file path in
                // both cases.
                TaskExecutor.runOnMainThread(new PdfStreamLoader(inputStream, cacheFile.getAbsolutePath()));
            }

        }
    }

    /**
     * Activity中彈窗顯示位置及寬高等動態設置
     */
    private static int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        // Returns {x, y} for a popup around anchorView. Example: screenHeight 1920, anchor top
        // 1700, anchor height 100, popup height 300; the 120 px left below is less than 300, so
        // the popup opens upward at y = 1400. x is always screenWidth - windowWidth, which aligns
        // it to the right edge.
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();

        // 获取屏幕的高宽
        final int screenHeight = ScreenUtils.getScreenHeight(anchorView.getContext());
        final int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());
        // 计算contentView的高宽
        contentView.measure(0, 0);
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();

        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);

        if (isNeedShowUp) {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] - windowHeight;
        } else {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }
}
