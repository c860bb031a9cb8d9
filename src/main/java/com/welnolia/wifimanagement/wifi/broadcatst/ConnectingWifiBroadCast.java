/*
 * Watches supplicant state broadcasts during a connection attempt and reports failed attempts over
 * EventBus. A handshake state is saved in the shared connectingError object. A later DISCONNECTED
 * after such a handshake posts that object with the state DISCONNECTED. A COMPLETED event on a
 * network whose SSID differs from targetSSID posts it with the state COMPLETED. All other states
 * are only logged. Callers set targetSSID before they start connecting.
 */
package com.welnolia.wifimanagement.wifi.broadcatst;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.welnolia.wifimanagement.wifi.model.WifiConnectingError;
import com.welnolia.wifimanagement.wifi.utils.WIFIHelper;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * 广播接收器：Wifi连接状态改变
 * <p>
 * 在握手后断开，或连接完成的网络不是目标网络时，通过 EventBus 发出 {@link WifiConnectingError}
 */
public class ConnectingWifiBroadCast extends BroadcastReceiver {
    /**
     * Holds handshake progress from one broadcast to the next. It is set back to null after each
     * post, so the next attempt starts empty.
     */
    private WifiConnectingError connectingError;
    /**
     * Starts as true and is not changed in this class. It is only a flag that callers can read.
     */
    public boolean isRegistered = true;
    /**
     * This name is compared without quotes. While it is null, the check for the wrong network on
     * COMPLETED is skipped.
     */
    public String targetSSID;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, so the state extra is only read from supplicant state
        // broadcasts.
        if (!Objects.equals(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION, intent.getAction()))
            return;
        SupplicantState supplicantState = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
        // Switching on a null enum would throw a NullPointerException, so a missing state is
        // dropped here.
        if (supplicantState == null) return;
        switch (supplicantState) {
            case FOUR_WAY_HANDSHAKE:
                // The state is only saved if an error object already exists. That object is
                // created in the DISCONNECTED branch.
                if (connectingError != null)
                    connectingError.preState = SupplicantState.FOUR_WAY_HANDSHAKE;
                Log.i("ConnectingWifi: ", "onReceive: FOUR_WAY_HANDSHAKE:");
                break;
            case GROUP_HANDSHAKE:
                if (connectingError != null)
                    connectingError.preState = SupplicantState.GROUP_HANDSHAKE;
                Log.i("ConnectingWifi: ", "onReceive: GROUP_HANDSHAKE:");

                break;
            case DORMANT:
                Log.i("ConnectingWifi: ", "onReceive: DORMANT:");

                break;
            case DISCONNECTED:
                //连接断开
                if (connectingError == null)
                    connectingError = new WifiConnectingError();
                // Example: after FOUR_WAY_HANDSHAKE and then DISCONNECTED, the error is posted. A
                // DISCONNECTED with no handshake before it keeps the object, with preState still
                // null.
                if (connectingError.preState != null) {
                    if (connectingError.preState == SupplicantState.FOUR_WAY_HANDSHAKE || connectingError.preState == SupplicantState.GROUP_HANDSHAKE) {
                        connectingError.state = SupplicantState.DISCONNECTED;
                        EventBus.getDefault().post(connectingError);
                        connectingError = null;
                    }
                }

                Log.i("ConnectingWifi: ", "onReceive: DISCONNECTED:// 断开连接");
                break;
            case INTERFACE_DISABLED:
                //接口被禁用
                Log.i("ConnectingWifi: ", "onReceive: INTERFACE_DISABLED 接口禁用");
                break;
            case UNINITIALIZED:
                //未初始化
                Log.i("ConnectingWifi: ", "onReceive: UNINITIALIZED: // 未初始化");
                break;
            case INVALID:
                //和目标AP无效的关联
                Log.i("ConnectingWifi: ", "onReceive: INVALID: // 无效的");
                break;
            case INACTIVE:
                // In this case the connection info is only logged. Nothing is posted.
                WifiInfo connectFailureInfo = WIFIHelper.getWifiManager().getConnectionInfo();
                Log.i("ConnectingWifi: ", "onReceive: INACTIVE 不活跃的  connectFailureInfo = " + connectFailureInfo);
                if (connectFailureInfo != null) {
                    Log.i("ConnectingWifi: ", "onReceive: 断开连接  =  ");
                }
                break;
            case SCANNING:

                Log.i("ConnectingWifi: ", "onReceive: SCANNING 正在扫描");
                break;
            case AUTHENTICATING:
                Log.i("ConnectingWifi: ", "onReceive: AUTHENTICATING: // 正在验证");

                break;
            case ASSOCIATING:

                Log.i("ConnectingWifi: ", "onReceive: ASSOCIATING: // 正在关联");
                break;
            case ASSOCIATED:

                Log.i("ConnectingWifi: ", "onReceive: ASSOCIATED: // 已经关联");
                break;
            case COMPLETED:
                Log.i("ConnectingWifi: ", "onReceive: WIFI_CONNECT_SUCCESS: // 完成");
                WifiInfo wifiInfo = WIFIHelper.getWifiManager().getConnectionInfo();
                if (wifiInfo != null && targetSSID != null) {
                    // 连接完成的网络不是目标网络
                    if (!Objects.equals(targetSSID, wifiInfo.getSSID().replace("\"", ""))) {
                        if (connectingError == null)
                            connectingError = new WifiConnectingError();
                        connectingError.state = SupplicantState.COMPLETED;
                        EventBus.getDefault().post(connectingError);
                        connectingError = null;
                        Log.i("ConnectingWifi: ", targetSSID + "_______" + wifiInfo.getSSID().replace("\"", ""));
                        // Clearing the target means later COMPLETED events do not report the same
                        // mismatch again.
                        targetSSID = null;
                    }
                }

                break;
            default:

                break;
        }
    }

}
