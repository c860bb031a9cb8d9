/*
 * Turns connectivity broadcasts into an event on the default EventBus and ignores any other
 * action.
 */
package com.welnolia.wifimanagement.wifi.broadcatst;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.welnolia.wifimanagement.wifi.utils.NetWorkHelper;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络连接改变广播接收器
 */
public class ConnectivityChangeBroadcast extends BroadcastReceiver {
    public boolean isRegistered = false;

    public ConnectivityChangeBroadcast() {
        // True as soon as the receiver is constructed.
        isRegistered = true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Objects.equals(ConnectivityManager.CONNECTIVITY_ACTION, intent.getAction())) {
            // The network type is queried through NetWorkHelper when the broadcast arrives, not
            // read from the intent, and whatever getTypeInstance returns for it is posted.
            EventBus.getDefault().post(NetWorkHelper.getTypeInstance(NetWorkHelper.getNetWorkType()));
        }
    }
}
