// Stand-in for ShareSDK (no registry serves it). A platform's client app can't be reached from
// here, so share and sign-in report an error to the listener on the main thread.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_MUSIC = 5;
    public static final int SHARE_EMOJI = 9;

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final Context context;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(Context context) {
        this.context = context;
    }

    public abstract String getName();

    /** Package name of the platform's client app, null when it needs none. */
    protected abstract String getClientPackage();

    /** Creates the exception reported when the client is missing. */
    protected Throwable clientMissing() {
        return new IllegalStateException(getName() + " client is not available");
    }

    public Context getContext() {
        return context;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Whether the platform's client app is installed. */
    public boolean isClientValid() {
        String pkg = getClientPackage();
        if (pkg == null) return true;
        if (context == null) return false;
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void SSOSetting(boolean disable) {
    }

    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    /** Sign-in and user info need the platform's service: reported as an error. */
    public void showUser(String account) {
        fail(ACTION_USER_INFOR);
    }

    /** Sharing needs the platform's client and service: reported as an error. */
    public void share(ShareParams params) {
        fail(ACTION_SHARE);
    }

    private void fail(final int action) {
        final PlatformActionListener l = listener;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onError(Platform.this, action, clientMissing());
            }
        });
    }

    /** What to share, kept as the key/value map the callers build. */
    public static class ShareParams {
        private final HashMap<String, Object> params;

        public ShareParams(HashMap<String, Object> params) {
            this.params = params == null ? new HashMap<String, Object>() : params;
        }

        public HashMap<String, Object> toMap() {
            return params;
        }
    }
}
