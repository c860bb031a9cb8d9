package com.welnolia.wifimanagement.wifi.model;

import android.net.wifi.SupplicantState;

/**
 * Pairs the previous and current supplicant states for a failed connection attempt.
 */
public class WifiConnectingError {

    public SupplicantState preState; // 上一次 wifi 连接状态
    public SupplicantState state;  // 当前 wifi 连接状态
}
