/*
 * Registers static creators on SmartRefreshLayout, so it must run before any such layout is built;
 * each layout then gets a new classic header and footer made with its own context.
 */
package com.my.baselibrary.utils;

import android.app.Application;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The default header and footer of every SmartRefreshLayout.
 */
public class SmartRefreshLayoutConfigure {
    public static void init_H(Application app) {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }
}
