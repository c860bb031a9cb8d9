/*
 * Static helpers that the tests share. They reach the Wi-Fi and connectivity services of the
 * application through Robolectric shadows, put the phone on a network, and open a tab of the
 * bottom navigation. connectedTo must run before a screen starts if that screen reads the
 * connection when it starts.
 */
package com.welnolia.wifimanagement;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.net.InetAddress;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.Phone;

/** The phone's state for the tests (Wi-Fi and location on, the connected network and its transport) and the tabs. */
final class PhoneState {
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static WifiManager wifi() {
        return (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
    }

    static ConnectivityManager connectivity() {
        return (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private PhoneState() {
    }

    /** Connected to the given network at 127.0.0.5 over Wi-Fi. */
    static void connectedTo(String ssid) throws Exception {
        wifi().setWifiEnabled(true);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        ShadowWifiInfo shadow = Shadow.extract(info);
        shadow.setSSID(ssid);
        // An RSSI of -40 dBm and a loopback address give the pages a concrete signal level and IP
        // to show.
        shadow.setRssi(-40);
        shadow.setInetAddress(InetAddress.getByName("127.0.0.5"));
        shadowOf(wifi()).setConnectionInfo(info);
        // NetWorkHelper.getNetWorkType reads the transport from the capabilities of the active
        // network, as RulesTest shows, so the connection info alone would not make the network
        // count as Wi-Fi.
        setTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    /** Starts the app to its main screen and opens a tab of the bottom navigation. */
    static Activity openTab(int tab) throws Exception {
        Activity main = Phone.startMainScreen();
        ((BottomNavigationView) main.findViewById(R.id.btm_nav)).setSelectedItemId(tab);
        // Draining the main looper lets the navigation to the chosen tab's fragment finish before
        // callers look up its views.
        shadowOf(main.getMainLooper()).idle();
        return main;
    }

    static void setTransport(int transport) {
        // A new capabilities object holds only the given transport and replaces any earlier
        // capabilities of the active network.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(transport);
        shadowOf(connectivity()).setNetworkCapabilities(connectivity().getActiveNetwork(), capabilities);
    }
}
