/*
 * Base for screens that read contacts. hasPermission and requestPermission wrap the
 * support-library permission calls, and a granted READ_CONTACTS result calls readLocalContacts,
 * which subclasses override.
 */
package me.tallaro.android.secretaries.common;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import me.tallaro.utils.ToastUtils;

public abstract class ContactsBaseActivity extends CmTitleBarActivity {

    public static final int READ_CONTACTS = 1;

    /**
     * Returns true only when every listed permission is granted, and also returns true when none
     * are passed.
     */
    protected boolean hasPermission(String... permissions) {
        for (String permiss : permissions) {
            if (ContextCompat.checkSelfPermission(this, permiss) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    protected void requestPermission(int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case READ_CONTACTS:
                // Only the first grant result is checked. An empty array, as on a cancelled
                // request, counts as a denial and shows the toast. Other request codes are
                // ignored.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    readLocalContacts();
                } else {
                    ToastUtils.show(this, "读取通讯录权限已被拒绝");
                }
                break;
        }
    }

    protected void readLocalContacts() {

    }
}
