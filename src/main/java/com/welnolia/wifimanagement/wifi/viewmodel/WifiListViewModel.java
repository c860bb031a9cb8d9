/*
 * Holds state for a WiFi list screen. LiveData switches cover WiFi, data roaming, hotspot,
 * airplane mode and GPS, and a LiveData carries the WIFI entry to show. Four final WIFI entries
 * describe network conditions rather than real access points. They are built once in the
 * constructor and reused for the life of the view model.
 */
package com.welnolia.wifimanagement.wifi.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.welnolia.wifimanagement.wifi.model.WIFI;

public class WifiListViewModel extends ViewModel {
    public WIFI currentWIFI;
    @WIFI.STATE
    public String state = WIFI.STATE_WIFI_DISCONNECTION;
    public MutableLiveData<Boolean> wifiIsChecked;
    public MutableLiveData<Boolean> dataRoamingIsChecked;
    public MutableLiveData<Boolean> hotspotIsChecked;
    public MutableLiveData<Boolean> airPlaneIsChecked;
    public MutableLiveData<Boolean> gpsIsChecked;
    public MutableLiveData<WIFI> wifiState;
    public final WIFI notOpenWifi;
    public final WIFI hasDataRoaming;
    public final WIFI noWifi;
    public final WIFI connetingWifi;

    public WifiListViewModel() {
        wifiIsChecked = new MutableLiveData<>();
        dataRoamingIsChecked = new MutableLiveData<>();
        hotspotIsChecked = new MutableLiveData<>();
        airPlaneIsChecked = new MutableLiveData<>();
        gpsIsChecked = new MutableLiveData<>();
        wifiState = new MutableLiveData<>();
        // Four switches start false. wifiIsChecked and wifiState start with no value, so their
        // observers get nothing until the first set.
        dataRoamingIsChecked.setValue(false);
        hotspotIsChecked.setValue(false);
        airPlaneIsChecked.setValue(false);
        gpsIsChecked.setValue(false);

        // 网络状态操作WIFI初始化
        notOpenWifi = new WIFI();
        notOpenWifi.name = "WIFI已关闭";
        notOpenWifi.state = WIFI.STATE_WIFI_DISCONNECTION;

        hasDataRoaming = new WIFI();
        hasDataRoaming.name = "数据连接";
        hasDataRoaming.state = WIFI.STATE_DATA_ROAMING;

        connetingWifi = new WIFI();
        connetingWifi.name = "正在连接WiFi";
        connetingWifi.state = WIFI.STATE_WIFI_CONNECTING;

        // Has the same disconnection state as notOpenWifi, so only the label tells the two apart.
        noWifi = new WIFI();
        noWifi.name = "当前无wifi连接";
        noWifi.state = WIFI.STATE_WIFI_DISCONNECTION;
    }
}
