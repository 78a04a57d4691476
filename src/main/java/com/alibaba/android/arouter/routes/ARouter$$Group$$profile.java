/*
 * Adds the one "profile" group route, for MyResumeActivity, to a path-keyed route table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import me.tallaro.android.secretaries.module.profile.act.MyResumeActivity;

public class ARouter$$Group$$profile implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Other activities from the profile.act package are registered under the "me" group, so their
    // paths do not start with "/profile".
    atlas.put("/profile/MyResumeActivity", RouteMeta.build(RouteType.ACTIVITY, MyResumeActivity.class, "/profile/myresumeactivity", "profile", null, -1, -2147483648));
  }
}
