package com.my.baselibrary.utils;

import android.app.Application;
import android.content.pm.ApplicationInfo;

/**
 * Tells a debug build from a release one by the app's debuggable flag.
 */
public class DeBugUtil {
    /**
     * false until init runs.
     */
    private static boolean debug;

    public static void init(Application app) {
        // The debuggable flag comes from the built manifest.
        debug = (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebug() {
        return debug;
    }
}
