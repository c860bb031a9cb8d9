/*
 * Reports whether device location is switched on, using the Application stored by init, so init
 * must run before getGpsState. On API 28 and later it asks LocationManager whether location as a
 * whole is enabled, while earlier releases check only the GPS provider. A missing LocationManager
 * counts as off.
 */
package com.welnolia.wifimanagement.wifi.utils;

import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

public class LocationHelper {
    private static Application application;

    public static void init(Application application) {
        LocationHelper.application = application;
    }
    /**
     * 打开系统定位手动检测 GPS 是否打开
     *
     * @return 是否 true 打开
     */
    public static boolean getGpsState() {
        LocationManager locationManager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) return false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return locationManager.isLocationEnabled();
        } else {
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
    }

}
