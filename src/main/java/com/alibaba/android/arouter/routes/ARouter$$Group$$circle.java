/*
 * Adds four activity routes of the "circle" group to a path-keyed route table; three of the paths
 * carry a "square" segment after the group name, yet all four still record "circle" as their
 * group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import me.tallaro.android.secretaries.module.contact.acts.AcceptFriendActivity;
import me.tallaro.android.secretaries.module.square.acts.TopicDetailActivity;
import me.tallaro.android.secretaries.module.square.acts.TopicListActivity;
import me.tallaro.android.secretaries.module.square.acts.UserDetailV2Activity;

public class ARouter$$Group$$circle implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every entry here passes the same trailing arguments: no parameter-type map, -1 and
    // -2147483648 (Integer.MIN_VALUE).
    atlas.put("/circle/AcceptFriendActivity", RouteMeta.build(RouteType.ACTIVITY, AcceptFriendActivity.class, "/circle/acceptfriendactivity", "circle", null, -1, -2147483648));
    atlas.put("/circle/square/TopicDetailActivity", RouteMeta.build(RouteType.ACTIVITY, TopicDetailActivity.class, "/circle/square/topicdetailactivity", "circle", null, -1, -2147483648));
    atlas.put("/circle/square/TopicListActivity", RouteMeta.build(RouteType.ACTIVITY, TopicListActivity.class, "/circle/square/topiclistactivity", "circle", null, -1, -2147483648));
    // The key spells "UserDetail2Activity" while the target class is UserDetailV2Activity, so
    // callers must navigate with the key text as written here.
    atlas.put("/circle/square/UserDetail2Activity", RouteMeta.build(RouteType.ACTIVITY, UserDetailV2Activity.class, "/circle/square/userdetail2activity", "circle", null, -1, -2147483648));
  }
}
