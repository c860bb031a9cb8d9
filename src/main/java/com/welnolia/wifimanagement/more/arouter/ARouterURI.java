/*
 * Route path constants shared by the @Route annotations and the navigation calls. The first
 * segment of each path, equipment or more, is the ARouter group the screen is registered under.
 */
package com.welnolia.wifimanagement.more.arouter;

public interface ARouterURI {

    //扫描设备
    String EquipmentsFragment = "/equipment/EquipmentsFragment";

    //公用密码
    String CommonPasswordFragment = "/more/CommonPasswordFragment";

    //邮编查询
    String PostCodeSearchFragment = "/more/PostCodeSearchFragment";

    //区号查询
    String AreaCodeSearchFragment = "/more/AreaCodeSearchFragment";

    //实用计算器
    String CalculatorFragment = "/more/CalculatorFragment";

    //必应壁纸
    String WallPaperFragment = "/more/WallPaperFragment";
}
