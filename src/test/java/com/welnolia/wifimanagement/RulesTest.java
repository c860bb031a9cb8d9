/*
 * Checks helpers that the Wi-Fi and speed-test screens depend on, each by calling one helper
 * directly with the shadowed services. typeWith puts capabilities with the given transports on the
 * active network and reads back NetWorkHelper.getNetWorkType, so the order in which the transports
 * are added matters.
 */
package com.welnolia.wifimanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;

import com.welnolia.wifimanagement.wifi.broadcatst.HotspotChangeBroadCast;
import com.welnolia.wifimanagement.wifi.fragment.WifiListFragmentArgs;
import com.welnolia.wifimanagement.wifi.utils.NetWorkHelper;
import com.welnolia.wifimanagement.wifi.utils.WIFIHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import standin.PhoneRunner;

/** The rules the Wi-Fi and speed-test jobs rest on: encryption codes, network types, hotspot state, list arguments. */
@RunWith(PhoneRunner.class)
public class RulesTest {
    @Test
    public void encryptionCodesFromCapabilities() {
        // The codes for the capability strings are: 0 when both WPA and WPA2 PSK appear, 1 for
        // WPA2 alone, 2 for WPA, 3 for WEP, 4 for an open network, and -1 for an empty string.
        assertEquals(0, WIFIHelper.getWifiEncryptType("[WPA-PSK-TKIP][WPA2-PSK-CCMP][ESS]"));
        assertEquals(1, WIFIHelper.getWifiEncryptType("[WPA2-PSK-CCMP][ESS]"));
        assertEquals(2, WIFIHelper.getWifiEncryptType("WPA"));
        assertEquals(3, WIFIHelper.getWifiEncryptType("[WEP][ESS]"));
        assertEquals(4, WIFIHelper.getWifiEncryptType("[ESS]"));
        assertEquals(-1, WIFIHelper.getWifiEncryptType(""));
    }

    private static int typeWith(int... transports) {
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        for (int transport : transports) shadowOf(capabilities).addTransportType(transport);
        ConnectivityManager connectivity = PhoneState.connectivity();
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        return NetWorkHelper.getNetWorkType();
    }

    @Test
    public void networkTypeTakesTheFirstTransportInOrder() {
        assertEquals(NetWorkHelper.M_TRANSPORT_WIFI, typeWith(NetworkCapabilities.TRANSPORT_WIFI));
        // The first transport added wins even when Wi-Fi is also present: cellular before Wi-Fi
        // gives cellular, and VPN before Wi-Fi gives VPN.
        assertEquals(NetWorkHelper.M_TRANSPORT_CELLULAR, typeWith(NetworkCapabilities.TRANSPORT_CELLULAR, NetworkCapabilities.TRANSPORT_WIFI));
        assertEquals(NetWorkHelper.M_TRANSPORT_VPN, typeWith(NetworkCapabilities.TRANSPORT_VPN, NetworkCapabilities.TRANSPORT_WIFI));
        // Capabilities with no transport still count as mobile; M_TRANSPORT_NONE comes only when
        // there is no active network.
        assertEquals(NetWorkHelper.TYPE_MOBILE, typeWith());
        shadowOf(PhoneState.connectivity()).setActiveNetworkInfo(null);
        assertEquals(NetWorkHelper.M_TRANSPORT_NONE, NetWorkHelper.getNetWorkType());
    }

    @Test
    public void hotspotChangePostsTheNewState() {
        // The receiver reposts the extra 13 as a sticky Integer, so it can be read back with
        // getStickyEvent without a subscriber.
        new HotspotChangeBroadCast().onReceive(PhoneState.app(), new Intent("android.net.wifi.WIFI_AP_STATE_CHANGED").putExtra("wifi_state", 13));
        assertEquals(Integer.valueOf(13), EventBus.getDefault().getStickyEvent(Integer.class));
    }

    @Test
    public void wifiListArgumentsMissingFromTheBundleTakeTheDefaults() {
        // An empty bundle gives isConnecting false and a null wifiName, and two args built from
        // empty bundles compare equal.
        WifiListFragmentArgs args = WifiListFragmentArgs.fromBundle(new Bundle());
        assertFalse(args.getIsConnecting());
        assertEquals(args, WifiListFragmentArgs.fromBundle(new Bundle()));
        assertEquals("WifiListFragmentArgs{isConnecting=false, wifiName=null}", args.toString());
    }
}
