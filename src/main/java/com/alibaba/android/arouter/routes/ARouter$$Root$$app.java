/*
 * Maps each group name to its group class so a caller can look up a group by name; only equipment
 * and more are put into routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("equipment", ARouter$$Group$$equipment.class);
    routes.put("more", ARouter$$Group$$more.class);
  }
}
