/*
 * Adds the "oath" group's two activity routes, for OathCurListActivity and OathStartActivity, to a
 * path-keyed route table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import me.tallaro.android.secretaries.module.oath.acts.OathCurListActivity;
import me.tallaro.android.secretaries.module.oath.acts.OathStartActivity;

public class ARouter$$Group$$oath implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Both entries share the same type, group and trailing arguments; only the key, the class and
    // the lowercased path differ between them.
    atlas.put("/oath/OathCurListActivity", RouteMeta.build(RouteType.ACTIVITY, OathCurListActivity.class, "/oath/oathcurlistactivity", "oath", null, -1, -2147483648));
    atlas.put("/oath/OathStartActivity", RouteMeta.build(RouteType.ACTIVITY, OathStartActivity.class, "/oath/oathstartactivity", "oath", null, -1, -2147483648));
  }
}
