package com.welnolia.wifimanagement.wifi.model;

import androidx.annotation.DrawableRes;

/**
 * Holds one scanned or configured network for display.
 */
public class WIFI {

    /**
     * WIFI状态 :  已连接
     */
    public static final String STATE_WIFI_CONNECTION = "STATE_WIFI_CONNECTION";
    /**
     * WIFI状态 :  未连接
     */
    public static final String STATE_WIFI_DISCONNECTION = "STATE_WIFI_DISCONNECTION";
    /**
     * WIFI状态 :  正在连接
     */
    public static final String STATE_WIFI_CONNECTING = "STATE_WIFI_CONNECTING";
    /**
     * WIFI状态 :  数据漫游
     */
    public static final String STATE_DATA_ROAMING = "STATE_DATA_ROAMING";

    /***
     * WIFI 状态
     */
    public @interface STATE {
    }

    /**
     * Name as shown to the user.
     */
    public String name; // WiFi Name

    public String config; // WiFi config

    public int networkId; // WiFi netwrokId

    /**
     * Expected to hold one of the STATE_* constants above.
     */
    @STATE
    public String state; // WiFi state

    @DrawableRes
    public int levelIcon; // WiFi Level icon

    /**
     * Raw level; levelIcon is the drawable resource chosen for it.
     */
    public int level; // WiFi Level

    /**
     * Uses the codes from WIFIHelper.getWifiEncryptType: 0 to 4, or -1 when capabilities are
     * empty.
     */
    public int encryptType; // wifi加密类型

    public boolean isConfigured = false; // WiFi 是否已经配置
}
