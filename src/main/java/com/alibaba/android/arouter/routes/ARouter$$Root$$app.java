/*
 * Maps each of the nine group names to the class whose loadInto fills in that group's routes, so a
 * route's group string selects which loader is used.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("app", ARouter$$Group$$app.class);
    routes.put("auth", ARouter$$Group$$auth.class);
    routes.put("circle", ARouter$$Group$$circle.class);
    // "comment" and "comments" are separate keys, each with its own loader class.
    routes.put("comment", ARouter$$Group$$comment.class);
    routes.put("comments", ARouter$$Group$$comments.class);
    routes.put("job", ARouter$$Group$$job.class);
    routes.put("me", ARouter$$Group$$me.class);
    routes.put("oath", ARouter$$Group$$oath.class);
    routes.put("profile", ARouter$$Group$$profile.class);
  }
}
