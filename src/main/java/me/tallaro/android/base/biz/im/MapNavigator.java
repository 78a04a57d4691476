/*
 * Opens a geo: URI for the coordinates in any app that handles it, and shows a toast when no such
 * app is installed.
 */
package me.tallaro.android.base.biz.im;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import me.tallaro.android.base.widget.ToastUtils;

public class MapNavigator {

    public static void showMapLocation(Context context, double latitude, double longitude, String address) {
        try {

            // For example, 31.2 and 121.5 give geo:31.2,121.5, using Java's default
            // double-to-string formatting.
            Uri uri = Uri.parse("geo:"+latitude+","+longitude);
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }catch (ActivityNotFoundException e){
            ToastUtils.show(context,"手机未安装地图类app,无法查看~");
        }
    }
}
