/*
 * Adds the two activity routes of the "app" group to a path-keyed route table; each entry's group
 * string is "app", matching this group's key in the root table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import me.tallaro.android.secretaries.app.login.act.FindPasswordActivity;
import me.tallaro.android.secretaries.app.login.act.LoginActivity;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The lookup key keeps its capitals, while the path stored inside the RouteMeta is the
    // lowercased form of the same text.
    atlas.put("/app/FindPasswordActivity", RouteMeta.build(RouteType.ACTIVITY, FindPasswordActivity.class, "/app/findpasswordactivity", "app", null, -1, -2147483648));
    atlas.put("/app/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/app/loginactivity", "app", null, -1, -2147483648));
  }
}
