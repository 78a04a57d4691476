/*
 * Adds three activity routes to the "me" group; their keys are long slash paths shaped like
 * package names, and their shared first segment "me" matches the group string.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import me.tallaro.android.secretaries.module.contact.acts.FriendRequestActivity;
import me.tallaro.android.secretaries.module.profile.act.SettingPersonInfoActivity;
import me.tallaro.android.secretaries.module.profile.act.ZmRecommendLetterActivity;

public class ARouter$$Group$$me implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Callers must match each key's full text when navigating, and only its first segment equals
    // the group string.
    atlas.put("/me/tallaro/android/secretaries/module/contact/acts/FriendRequestActivity", RouteMeta.build(RouteType.ACTIVITY, FriendRequestActivity.class, "/me/tallaro/android/secretaries/module/contact/acts/friendrequestactivity", "me", null, -1, -2147483648));
    // This key reads "mod_profile" while SettingPersonInfoActivity sits in the profile.act
    // package, so callers must use the key as written, not the class's package.
    atlas.put("/me/tallaro/android/secretaries/module/mod_profile/SettingPersonInfoActivity", RouteMeta.build(RouteType.ACTIVITY, SettingPersonInfoActivity.class, "/me/tallaro/android/secretaries/module/mod_profile/settingpersoninfoactivity", "me", null, -1, -2147483648));
    atlas.put("/me/tallaro/android/secretaries/module/profile/act/ZmRecommendLetterActivity", RouteMeta.build(RouteType.ACTIVITY, ZmRecommendLetterActivity.class, "/me/tallaro/android/secretaries/module/profile/act/zmrecommendletteractivity", "me", null, -1, -2147483648));
  }
}
