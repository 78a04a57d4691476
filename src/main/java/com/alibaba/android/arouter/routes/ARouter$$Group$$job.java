/*
 * Adds the single "job" group route, which points at JobDetailV2Activity, to a path-keyed route
 * table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import me.tallaro.android.secretaries.module.job.acts.JobDetailV2Activity;

public class ARouter$$Group$$job implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The "V2" appears both in the key and in the lowercased stored path "jobdetailv2activity".
    atlas.put("/job/JobDetailV2Activity", RouteMeta.build(RouteType.ACTIVITY, JobDetailV2Activity.class, "/job/jobdetailv2activity", "job", null, -1, -2147483648));
  }
}
