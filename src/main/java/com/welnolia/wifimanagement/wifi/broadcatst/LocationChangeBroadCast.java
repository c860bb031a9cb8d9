/*
 * Turns the system broadcast for a change of location providers into an EventBus post of the
 * current GPS state, so that subscribers learn when the location switch is turned on or off.
 */
package com.welnolia.wifimanagement.wifi.broadcatst;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.welnolia.wifimanagement.wifi.utils.LocationHelper;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * 定位开关改变广播接收器
 */
public class LocationChangeBroadCast extends BroadcastReceiver {
    public boolean isRegistered = false;

    public LocationChangeBroadCast() {
        isRegistered = true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Objects.equals(LocationManager.PROVIDERS_CHANGED_ACTION, intent.getAction())) {
            // Intents with other actions are ignored; the posted value is read from
            // LocationHelper.getGpsState when the broadcast arrives, not from the intent.
            EventBus.getDefault().post(LocationHelper.getGpsState());
        }
    }
}
