/*
 * Adds a single FRAGMENT route for EquipmentsFragment, in group equipment, to the atlas map the
 * caller passes in.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.welnolia.wifimanagement.equipment.fragment.EquipmentsFragment;

import java.util.Map;

public class ARouter$$Group$$equipment implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps the mixed-case path, while the path stored in the RouteMeta is its
    // lowercase form.
    atlas.put("/equipment/EquipmentsFragment", RouteMeta.build(RouteType.FRAGMENT, EquipmentsFragment.class, "/equipment/equipmentsfragment", "equipment", null, -1, -2147483648));
  }
}
