/*
 * Turns airplane-mode broadcasts into an AirPlaneChange event on the default EventBus; any other
 * action is ignored.
 */
package com.welnolia.wifimanagement.wifi.broadcatst;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welnolia.wifimanagement.wifi.model.AirPlaneChange;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * 飞行模式改变广播接收器
 */
public class AirPlaneChangeBroadCast extends BroadcastReceiver {
    public boolean isRegistered = false;

    public AirPlaneChangeBroadCast() {
        // True as soon as the receiver is constructed.
        isRegistered = true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Objects.equals also covers an intent with no action.
        if (Objects.equals(Intent.ACTION_AIRPLANE_MODE_CHANGED, intent.getAction())) {
            EventBus.getDefault().post(new AirPlaneChange());
        }
    }
}
