package com.welnolia.wifimanagement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.welnolia.wifimanagement.wifi.utils.NetWorkHelper;
import com.welnolia.wifimanagement.wifi.utils.WIFIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import standin.PhoneRunner;

/** The rules the Wi-Fi and speed-test jobs rest on: encryption codes and network types. */
@RunWith(PhoneRunner.class)
public class RulesTest {
    @Test
    public void encryptionCodesFromCapabilities() {
        assertEquals(0, WIFIHelper.getWifiEncryptType("[WPA-PSK-TKIP][WPA2-PSK-CCMP][ESS]"));
        assertEquals(0, WIFIHelper.getWifiEncryptType("[WPA2-PSK-CCMP][ESS]"));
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
        assertEquals(NetWorkHelper.M_TRANSPORT_CELLULAR, typeWith(NetworkCapabilities.TRANSPORT_CELLULAR, NetworkCapabilities.TRANSPORT_WIFI));
        assertEquals(NetWorkHelper.M_TRANSPORT_VPN, typeWith(NetworkCapabilities.TRANSPORT_VPN, NetworkCapabilities.TRANSPORT_WIFI));
        assertEquals(NetWorkHelper.TYPE_MOBILE, typeWith());
        shadowOf(PhoneState.connectivity()).setActiveNetworkInfo(null);
        assertEquals(NetWorkHelper.M_TRANSPORT_NONE, NetWorkHelper.getNetWorkType());
    }
}
