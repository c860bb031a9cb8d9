/*
 * Turns hotspot state change broadcasts into a sticky EventBus event that carries the integer
 * state. Because the event is sticky, subscribers that register later still receive the latest
 * value.
 */
package com.welnolia.wifimanagement.wifi.broadcatst;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * 热点改变广播接收器
 */
public class HotspotChangeBroadCast extends BroadcastReceiver {
    public boolean isRegistered =false;
    public HotspotChangeBroadCast() {
        // Creating the receiver marks it as registered, before any registration is actually done.
        isRegistered = true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(Objects.equals("android.net.wifi.WIFI_AP_STATE_CHANGED",intent.getAction())){
          // If the extra is missing, the state is 0.
          int wifiState =  intent.getIntExtra("wifi_state",0);
          // The state is posted as a boxed Integer, so subscribers must take an Integer parameter.
          EventBus.getDefault().postSticky(wifiState);
        }
    }
}
