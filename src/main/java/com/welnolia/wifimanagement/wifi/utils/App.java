/*
 * Holds the Application in a static field. getApplicationContext needs setApplicationContext to
 * have run first, or it dereferences null.
 */
package com.welnolia.wifimanagement.wifi.utils;

import android.app.Application;
import android.content.Context;

public class App {
    public static Application application;

    public static void setApplicationContext(Application application) {
        App.application = application;
    }

    public static Context getApplicationContext() {
        return application.getApplicationContext();
    }
}
