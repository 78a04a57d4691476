/*
 * Shows a web page in a WebView under a title bar, taking the URL, title, title-bar visibility and
 * title lock from the launching intent. onTitleInited sets up the view and starts the load. The
 * anonymous WebViewClient drives a ProgressBar: it jumps to 20 on page start, creeps toward 80
 * through handler messages, and fades out at 100 when the page finishes. Short taps become a
 * script call that reports the tapped element's src. Subclasses can claim URLs through
 * innerShouldOverrideUrlLoading before they load.
 */
package me.tallaro.android.secretaries.common;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import java.io.File;

import me.tallaro.widgets.MyWebView;

public class CmWebActivity extends CmTitleBarActivity implements View.OnTouchListener, MyWebView.WebViewListener {

    public static final int MSG_WHAT_PROGRESS = 1;

    public static final String VARIABLE_HAS_TITLE_BAR = "variable_has_title_bar";

    public static final String VARIABLE_TITILE = "title";
    public static final String VARIABLE_URL = "web_url";
    public static final String VARIABLE_FORCE_TITLE = "variable_force_title";
    private boolean forceTitle;

    public static final String UPDATE = "update";

    protected MyWebView mWebView;

    protected int tag = -1;
    protected String mUrl;
    private ProgressBar progressBar;

    @Override
    protected int getLayoutRes() {
        // Reads the UPDATE extra into tag. A value of 2 picks the relative title-bar layout; the
        // default -1 or any other value uses the parent's layout.
        tag = getIntent().getIntExtra(UPDATE, -1);
        if (tag == 2) {
            return R.layout.activity_cm_title_bar_relative;
        }
        return super.getLayoutRes();
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_cm_web;
    }

    /**
     * Progress ticker on the main looper. Each MSG_WHAT_PROGRESS adds a random 1 to 5, since
     * Math.random()*5+1 lies in [1,6) and is truncated, then reschedules 300 ms later. When the
     * next value would pass 80, it neither sets it nor reschedules. The bar then stops somewhere
     * from 76 to 80 until onPageFinished cancels the ticks and sets 100.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_WHAT_PROGRESS) {
                int nextProgress = progressBar.getProgress() + (int) (Math.random() * 5 + 1);
                if (nextProgress <= 80) {
                    progressBar.setProgress(nextProgress);
                    this.sendEmptyMessageDelayed(MSG_WHAT_PROGRESS, 300);
                }
            }
        }
    };

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        mUrl = getIntent().getStringExtra(VARIABLE_URL);
        com.orhanobut.logger.Logger.d((Object) ("mUrl = " + mUrl));

        setCmTitle(getIntent().getStringExtra(VARIABLE_TITILE));
        mWebView = (MyWebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // The title bar is shown unless the intent passes false. forceTitle stops page titles from
        // replacing the intent title in onReceivedTitle.
        getTitleBar().setVisibility(getIntent().getBooleanExtra(VARIABLE_HAS_TITLE_BAR, true) ? View.VISIBLE : View.GONE);
        forceTitle = getIntent().getBooleanExtra(VARIABLE_FORCE_TITLE, false);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(true);
        webSettings.setDomStorageEnabled(true);
        // 加载缓存数据
        File dir = getExternalCacheDir();
        // The app cache path is set only when getExternalCacheDir returns an existing directory;
        // it returns null when external storage is unavailable.
        if (dir != null && dir.exists()) {
            webSettings.setAppCachePath(dir.getAbsolutePath());
        }
        // 配置权限
        webSettings.setAppCacheEnabled(true);
        com.orhanobut.logger.Logger.d((Object) ("WebView load url:" + mUrl));
        mWebView.loadUrl(mUrl);
        mWebView.setWebViewClient(webViewClient);
        mWebView.setOnTouchListener(this);
        mWebView.setWebViewListener(this);
    }

    WebViewClient webViewClient = new WebViewClient() {

        boolean hasError=false;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any URL starting with "tel:" opens the dialer instead of loading. NEW_TASK is
            // added to the dial intent.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else if (!innerShouldOverrideUrlLoading(view, url)) {
                //不是内部处理的，正常加载
                mWebView.loadUrl(url);
            }
            // Always returns true, so the WebView never loads a URL on its own. Ordinary URLs are
            // loaded here through mWebView.loadUrl, and URLs the subclass hook claims are left
            // alone.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
            fadeIn.setDuration(500);
            fadeIn.setInterpolator(new AccelerateDecelerateInterpolator());
            // Restarts the bar at 20 for each new page and starts the ticker. Setting it visible
            // shows the bar again after an error or an earlier fade-out hid it.
            progressBar.setProgress(20);
            handler.sendEmptyMessage(MSG_WHAT_PROGRESS);
            fadeIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            progressBar.setVisibility(View.VISIBLE);
            progressBar.startAnimation(fadeIn);
            hasError=false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            progressBar.setVisibility(View.GONE);//加载失败不显示进度
            hasError=true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
            // Pending ticks are removed first so a late tick cannot change the bar after it
            // reaches 100. The bar is hidden only when the fade-out ends.
            handler.removeMessages(MSG_WHAT_PROGRESS);
            progressBar.setProgress(100);
            fadeOut.setDuration(500);
            fadeOut.setInterpolator(new AccelerateDecelerateInterpolator());
            progressBar.startAnimation(fadeOut);
            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            dismissLoading();
        }
    };


    float downX;
    float downY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Coordinates are divided by screen density before they go to elementFromPoint. The tap
        // test compares the move against 10/scale in those units, which means a raw move under 10
        // pixels at any density. At density 2, a 9 px move becomes 4.5 units, which is below 5.
        float scale = getResources().getDisplayMetrics().density;
        float cx = event.getX() / scale;
        float cy = event.getY() / scale;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = cx;
            downY = cy;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float absX = Math.abs(cx - downX);
            float absY = Math.abs(cy - downY);
            if (absX < 10 / scale && absY < 10 / scale) {
                clickImage(cx, cy);
            }
        }
        // Returning false lets the WebView still receive every touch, so scrolling and link clicks
        // work alongside the tap check.
        return false;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void clickImage(float cx, float cy) {
        // The script finds the element at the tapped point and, when its src is not null, passes
        // src to window.imageClick.click. evaluateJavascript needs KitKat, hence the TargetApi
        // annotation.
        String js = "javascript:(function(){" +
                "var  obj=document.elementFromPoint(" + cx + "," + cy + ");" +
                "if(obj.src!=null){ " +
                "window.imageClick.click(obj.src);" +
                "}" +
                "})()";
        mWebView.evaluateJavascript(js, null);
    }

    /**
     * Hook for subclasses: return true when the URL is handled here, so shouldOverrideUrlLoading
     * does not load it. The default lets every non-tel URL load.
     */
    protected boolean innerShouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Page titles replace the title text only when the intent did not set
        // VARIABLE_FORCE_TITLE.
        if (!forceTitle)
            setCmTitle(title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
