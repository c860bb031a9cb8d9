/*
 * Classifies the device's active network into this class's own int codes, using the Application
 * stored by init. On API 23 and later getNetWorkType first checks the active network's transports,
 * in a fixed order, and returns an M_TRANSPORT_* code for the first match. When nothing matches,
 * or on older releases, it falls back to the legacy NetworkInfo type and returns TYPE_WIFI,
 * TYPE_MOBILE or TYPE_NONE. getTypeInstance wraps a code in one shared, mutable Type object.
 */
package com.welnolia.wifimanagement.wifi.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

public class NetWorkHelper {
    private static final String TAG = "NetWorkHelper";
    @SuppressLint("StaticFieldLeak")
    private static Application application;

    /**
     * The codes count up from 10101 and do not overlap with the platform's own constants. For
     * example, M_TRANSPORT_WIFI is 10105 and TYPE_WIFI is 10109. M_TRANSPORT_NONE, 101010, stands
     * apart from this sequence.
     */
    public static final int M_TRANSPORT_CELLULAR = 10101;
    public static final int M_TRANSPORT_ETHERNET = M_TRANSPORT_CELLULAR + 1;
    public static final int M_TRANSPORT_LOWPAN = M_TRANSPORT_CELLULAR + 2;
    public static final int M_TRANSPORT_VPN = M_TRANSPORT_CELLULAR + 3;
    public static final int M_TRANSPORT_WIFI = M_TRANSPORT_CELLULAR + 4;
    public static final int M_TRANSPORT_WIFI_AWARE = M_TRANSPORT_CELLULAR + 5;
    public static final int M_TRANSPORT_NONE = 101010;

    public static final int TYPE_NONE = M_TRANSPORT_CELLULAR + 6;
    public static final int TYPE_MOBILE = M_TRANSPORT_CELLULAR + 7;
    public static final int TYPE_WIFI = M_TRANSPORT_CELLULAR + 8;
    /**
     * The single shared Type instance, created lazily by getTypeInstance.
     */
    private static Type type;


    public static void init(Application application) {
        NetWorkHelper.application = application;
    }

    public static int getNetWorkType(){
        // This value is returned only by the two early exits. After the fallback, "no network" is
        // reported as TYPE_NONE instead, so callers can see either code.
        int networkType = M_TRANSPORT_NONE;
        ConnectivityManager connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            Log.e(TAG,"connectivityManager == null !");
            return networkType;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (networkCapabilities == null) {
                Log.e(TAG,"NetworkCapabilities == null !");
                return networkType;
            }

            // The first matching transport wins. A network that has both the cellular and the VPN
            // transport, for example, is reported as cellular.
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return M_TRANSPORT_CELLULAR;
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                return M_TRANSPORT_ETHERNET;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 &&
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN)) {
                return M_TRANSPORT_LOWPAN;
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                return M_TRANSPORT_VPN;
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return M_TRANSPORT_WIFI;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)) {
                return M_TRANSPORT_WIFI_AWARE;
            }
        }
        // No transport matched (or older API): fall back to the active network info
        networkType = TYPE_NONE;
        // Reached on releases below API 23, or when none of the listed transports matched.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo!= null && activeNetworkInfo.isConnected()){
            // A connected network of any other legacy type, and a disconnected one, both leave
            // TYPE_NONE.
            switch (activeNetworkInfo.getType()){
                case ConnectivityManager.TYPE_WIFI:  networkType = TYPE_WIFI;
                    break;
                case ConnectivityManager.TYPE_MOBILE:  networkType = TYPE_MOBILE;
                    break;
            }
        }
        return networkType;
    }

    /**
     * Every caller receives the same object, and each call overwrites its type. A reference kept
     * from an earlier call therefore shows the latest code.
     */
    public static Type getTypeInstance(int type) {
        if (NetWorkHelper.type == null) {
            NetWorkHelper.type = new Type();
        }
        NetWorkHelper.type.type = type;
        return NetWorkHelper.type;
    }

    public static class Type {
        public int type;
    }

}
