package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route root of the base module: its one group, "base", is loaded by ARouter$$Group$$base.
 */
public class ARouter$$Root$$baselibrary implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Maps the group name "base" to the class that registers that group's routes.
    routes.put("base", ARouter$$Group$$base.class);
  }
}
