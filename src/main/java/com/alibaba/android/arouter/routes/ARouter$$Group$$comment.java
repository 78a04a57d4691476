/*
 * Registers the two activity routes of the "comment" group, which is separate from the "comments"
 * group, into a path-keyed route table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import me.tallaro.android.secretaries.module.comments.acts.CompanyCommentsActivity;
import me.tallaro.android.secretaries.module.comments.acts.LifeCommentsActivity;

public class ARouter$$Group$$comment implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The first path segment, "comment", is the same string passed as this entry's group and used
    // as this group's key in the root table.
    atlas.put("/comment/CompanyCommentsActivity", RouteMeta.build(RouteType.ACTIVITY, CompanyCommentsActivity.class, "/comment/companycommentsactivity", "comment", null, -1, -2147483648));
    atlas.put("/comment/LifeCommentsActivity", RouteMeta.build(RouteType.ACTIVITY, LifeCommentsActivity.class, "/comment/lifecommentsactivity", "comment", null, -1, -2147483648));
  }
}
