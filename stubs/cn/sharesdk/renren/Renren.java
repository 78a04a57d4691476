// Stand-in for ShareSDK (no registry serves it): the Renren platform.
package cn.sharesdk.renren;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Renren extends Platform {
    public static final String NAME = "Renren";

    public Renren(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String getClientPackage() {
        return "com.renren.mobile.android";
    }
}
