/*
 * Adds the "comments" group's two activity routes, for CommentsDetailActivity and
 * CommentsHomeActivity, to a path-keyed route table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import me.tallaro.android.secretaries.module.comments.acts.CommentsDetailActivity;
import me.tallaro.android.secretaries.module.comments.acts.CommentsHomeActivity;

public class ARouter$$Group$$comments implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keys are mixed case and the stored paths are lowercase; because each entry has a distinct
    // key, the order of these puts does not change the resulting map contents.
    atlas.put("/comments/CommentsDetailActivity", RouteMeta.build(RouteType.ACTIVITY, CommentsDetailActivity.class, "/comments/commentsdetailactivity", "comments", null, -1, -2147483648));
    atlas.put("/comments/CommentsHomeActivity", RouteMeta.build(RouteType.ACTIVITY, CommentsHomeActivity.class, "/comments/commentshomeactivity", "comments", null, -1, -2147483648));
  }
}
