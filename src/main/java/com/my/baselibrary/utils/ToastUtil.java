/*
 * Holds the application statically, so init must run before either showShort; the resource-id
 * overload resolves its string on the calling thread.
 */
package com.my.baselibrary.utils;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts from any thread: they are shown on the main thread.
 */
public class ToastUtil {
    private static Application application;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void init(Application app) {
        application = app;
    }

    public static void showShort(int resId) {
        showShort(application.getString(resId));
    }

    public static void showShort(String text) {
        // Posted even when called on the main thread, so the toast appears on a later loop pass.
        mainHandler.post(() -> Toast.makeText(application, text, Toast.LENGTH_SHORT).show());
    }
}
