/*
 * Adds one activity route, for the "auth" group, to a path-keyed route table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import me.tallaro.android.secretaries.module.oath.acts.OathDetailActivity;

public class ARouter$$Group$$auth implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Map.put replaces any entry already stored under this key, so calling loadInto again still
    // leaves one entry.
    atlas.put("/auth/OathDetailActivity", RouteMeta.build(RouteType.ACTIVITY, OathDetailActivity.class, "/auth/oathdetailactivity", "auth", null, -1, -2147483648));
  }
}
