/*
 * Fills the caller-supplied atlas with five FRAGMENT routes in group more, one map entry for each
 * fragment class; as with any Map.put, a repeated key would replace the earlier entry.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.welnolia.wifimanagement.more.fragment.AreaCodeSearchFragment;
import com.welnolia.wifimanagement.more.fragment.CalculatorFragment;
import com.welnolia.wifimanagement.more.fragment.CommonPasswordFragment;
import com.welnolia.wifimanagement.more.fragment.PostCodeSearchFragment;
import com.welnolia.wifimanagement.more.fragment.WallPaperFragment;

import java.util.Map;

public class ARouter$$Group$$more implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each key is a mixed-case path, and its RouteMeta holds the same path in lowercase, so
    // /more/CalculatorFragment maps to a meta path of /more/calculatorfragment; every entry passes
    // the same trailing null, -1 and -2147483648 arguments.
    atlas.put("/more/AreaCodeSearchFragment", RouteMeta.build(RouteType.FRAGMENT, AreaCodeSearchFragment.class, "/more/areacodesearchfragment", "more", null, -1, -2147483648));
    atlas.put("/more/CalculatorFragment", RouteMeta.build(RouteType.FRAGMENT, CalculatorFragment.class, "/more/calculatorfragment", "more", null, -1, -2147483648));
    atlas.put("/more/CommonPasswordFragment", RouteMeta.build(RouteType.FRAGMENT, CommonPasswordFragment.class, "/more/commonpasswordfragment", "more", null, -1, -2147483648));
    atlas.put("/more/PostCodeSearchFragment", RouteMeta.build(RouteType.FRAGMENT, PostCodeSearchFragment.class, "/more/postcodesearchfragment", "more", null, -1, -2147483648));
    atlas.put("/more/WallPaperFragment", RouteMeta.build(RouteType.FRAGMENT, WallPaperFragment.class, "/more/wallpaperfragment", "more", null, -1, -2147483648));
  }
}
