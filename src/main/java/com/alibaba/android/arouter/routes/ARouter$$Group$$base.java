/*
 * Puts one route into the atlas map passed to loadInto: the path /base/FragmentContainerActivity
 * points at FragmentContainerActivity as an ACTIVITY route in group base.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.my.baselibrary.activity.FragmentContainerActivity;

import java.util.Map;

public class ARouter$$Group$$base implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/base/FragmentContainerActivity", RouteMeta.build(RouteType.ACTIVITY, FragmentContainerActivity.class, "/base/fragmentcontaineractivity", "base", null, -1, -2147483648));
  }
}
