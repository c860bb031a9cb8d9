/*
 * Runs once when the process starts and initializes the app's helpers, network managers, database
 * and router with the Application context, so activities and fragments can use them without
 * setting them up. The steps run in order on the main thread. DeBugUtil.init comes before the
 * ARouter block, and the wallpaper, refresh-layout, scroller and download utilities are set up
 * after the router.
 */
package com.welnolia.wifimanagement;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welnolia.wifimanagement.more.database.PostAndAreaDataBase;
import com.welnolia.wifimanagement.more.network.WallPaperNetWorkManager;
import com.welnolia.wifimanagement.more.utils.WallPaperDownLoadUtil;
import com.welnolia.wifimanagement.news.network.NetWorkManager;
import com.welnolia.wifimanagement.speedtest.uitls.SpeedTestUtil;
import com.welnolia.wifimanagement.wifi.utils.App;
import com.welnolia.wifimanagement.wifi.utils.LocationHelper;
import com.welnolia.wifimanagement.wifi.utils.NetWorkHelper;
import com.welnolia.wifimanagement.wifi.utils.WIFIHelper;
import com.my.baselibrary.utils.DeBugUtil;
import com.my.baselibrary.utils.SmartRefreshLayoutConfigure;
import com.my.baselibrary.utils.ToastUtil;
import com.my.baselibrary.widget.TopSmoothScroller;

public class MyApplication extends Application {


    @Override
    public void onCreate() {
        super.onCreate();
        ToastUtil.init(this);
        WIFIHelper.init(this);
        NetWorkHelper.init(this);
        LocationHelper.init(this);
        App.setApplicationContext(this);
        DeBugUtil.init(this);
        // Both network managers are reached through getInstance, and init is called on the
        // instance it returns.
        NetWorkManager.getInstance().init(this);
        SpeedTestUtil.init(this);
        PostAndAreaDataBase.init(this);

        // ARouter debug mode is enabled only when DeBugUtil reports a debug build, before the
        // router is initialized. DeBugUtil.init must therefore come first.
        if (DeBugUtil.isDebug()) {
            ARouter.openDebug();
        }

        // 阿里路由初始化
        ARouter.init(this);

        WallPaperNetWorkManager.getInstance().init(this);

        SmartRefreshLayoutConfigure.init_H(this);

        TopSmoothScroller.init(this);

        WallPaperDownLoadUtil.init(this);
    }
}
