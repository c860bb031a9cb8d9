/*
 * Robolectric tests of the Wi-Fi list on the main screen. phone() gives the shadow WifiManager
 * four scan results, saves Cafe and connects to Home; list() then starts the app through
 * Phone.startMainScreen and waits for rows. The tests check the header for the current network,
 * and the rows for the other networks with their security text, saved marker and signal art. They
 * also check the status icons and the settings pages those icons open, and the connect flow.
 * Connecting is driven by tapping a row's connect view and by broadcasting supplicant states,
 * whose order decides whether a disconnect counts as a wrong password.
 */
package com.welnolia.wifimanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiManager;

import standin.Phone;
import standin.PhoneRunner;

@RunWith(PhoneRunner.class)
public class WifiListTest {
    private final Application app = PhoneState.app();
    private final WifiManager wifi = PhoneState.wifi();
    private final ConnectivityManager connectivity = PhoneState.connectivity();
    /**
     * Network id returned by addNetwork for the saved Cafe configuration.
     * savedNetworkIsEnabledDirectly expects this exact id to be enabled.
     */
    private int cafeId;

    /**
     * Sets only the name, capability string and level. The level in dBm orders the rows: here -40
     * is strongest and -75 weakest.
     */
    private static ScanResult scan(String ssid, String capabilities, int level) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.capabilities = capabilities;
        result.level = level;
        return result;
    }

    /** Wi-Fi and location on, connected to "Home" (127.0.0.5), four networks in range, "Cafe" saved. */
    @Before
    public void phone() throws Exception {
        List<ScanResult> results = new ArrayList<>();
        results.add(scan("Cafe", "[WPA2-PSK-CCMP][ESS]", -75));
        results.add(scan("Home", "[WPA2-PSK-CCMP][ESS]", -40));
        results.add(scan("Office", "[WPA-PSK-TKIP][WPA2-PSK-CCMP][ESS]", -50));
        results.add(scan("Guest", "[ESS]", -60));
        shadowOf(wifi).setScanResults(results);
        WifiConfiguration cafe = new WifiConfiguration();
        // Configuration SSIDs are stored in quotes. Even so, the unquoted scan name Cafe must
        // match it for the row to show as saved.
        cafe.SSID = "\"Cafe\"";
        cafeId = wifi.addNetwork(cafe);
        PhoneState.connectedTo("Home");
    }

    /**
     * Set by list(), so text(), topArt() and supplicant() need list() to have run first.
     */
    private Activity main;

    private RecyclerView list() throws Exception {
        main = Phone.startMainScreen();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // Waits for at least one row, so the scan results have reached the adapter before a test
        // reads them.
        assertTrue(Phone.waitUntil(() -> list.getAdapter().getItemCount() > 0, 5000));
        return list;
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static String rowText(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private int art(View view) {
        // Resource id the background drawable was created from, which tells which signal art a row
        // shows.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private int topArt(int id) {
        // Index 1 of getCompoundDrawables is the top drawable: the icon drawn above each status
        // text.
        return shadowOf(((TextView) main.findViewById(id)).getCompoundDrawables()[1]).getCreatedFromResId();
    }

    @Test
    public void listShowsOtherNetworksStrongestFirstWithSecurityLevelAndSaved() throws Exception {
        // Fixes every signal level at 50 percent, so the rows below are all expected to show the
        // lv_3 art.
        ShadowWifiManager.setSignalLevelInPercent(0.5f);
        RecyclerView list = list();
        // Measuring and laying out at phone size creates the child views, so getChildAt can reach
        // rows by position.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Home is connected and shown in the header, so only three of the four scan results become
        // rows.
        assertEquals(3, list.getAdapter().getItemCount());
        // Rows run strongest first: Office at -50, Guest at -60, Cafe at -75.
        assertEquals("Office", rowText(list, 0, R.id.name_tv));
        assertEquals("Guest", rowText(list, 1, R.id.name_tv));
        assertEquals("Cafe", rowText(list, 2, R.id.name_tv));
        assertEquals("Home", text(R.id.name_tv));
        // From [WPA-PSK-TKIP][WPA2-PSK-CCMP][ESS] only the first bracket is shown, split on dashes
        // and joined with bars. Guest's lone [ESS] gives ESS.
        assertEquals("WPA | PSK | TKIP", rowText(list, 0, R.id.config_tv));
        assertEquals("ESS", rowText(list, 1, R.id.config_tv));
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.is_configured_tv).getVisibility());
        // Only Cafe, saved in phone(), shows the saved marker.
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.is_configured_tv).getVisibility());
        assertEquals(R.drawable.wifi_locked_lv_3, art(list.getChildAt(0).findViewById(R.id.wifi_lv_iv)));
        assertEquals(R.drawable.wifi_unlock_lv_3, art(list.getChildAt(2).findViewById(R.id.wifi_lv_iv)));
    }

    @Test
    public void headerShowsWifiOffNoConnectionDataAndConnecting() throws Exception {
        list();
        // Each state change is followed by a connectivity broadcast. The header is then awaited,
        // since it updates once the broadcast is handled.
        wifi.setWifiEnabled(false);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(Phone.waitUntil(() -> text(R.id.name_tv).equals("WIFI已关闭"), 3000));
        wifi.setWifiEnabled(true);
        // The placeholder SSID for an unknown network must be shown as no connection.
        PhoneState.connectedTo("<unknown ssid>");
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(Phone.waitUntil(() -> text(R.id.name_tv).equals("当前无wifi连接"), 3000));
        // Cellular transport must switch the header to the data-connection text and check the data
        // icon.
        PhoneState.setTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(Phone.waitUntil(() -> text(R.id.name_tv).equals("数据连接"), 3000));
        assertEquals(R.mipmap.data_roaming_checked, topArt(R.id.data_roaming_tv));
        PhoneState.setTransport(NetworkCapabilities.TRANSPORT_WIFI);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(Phone.waitUntil(() -> text(R.id.name_tv).equals("当前无wifi连接"), 3000));

        // Navigating to the list fragment with isConnecting true and a wifiName must show the
        // connecting text after the next broadcast.
        Bundle connecting = new Bundle();
        connecting.putBoolean("isConnecting", true);
        connecting.putString("wifiName", "Office");
        Navigation.findNavController(main, R.id.nav_fragment).navigate(R.id.wifiListFragment, connecting);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(Phone.waitUntil(() -> text(R.id.name_tv).equals("正在连接WiFi"), 3000));
    }

    @Test
    public void statusIconsFollowTheStateAndOpenSettings() throws Exception {
        list();
        assertTrue(Phone.waitUntil(() -> topArt(R.id.wifi_tv) == R.mipmap.wifi_checked, 3000));
        assertEquals(R.mipmap.gps_checked, topArt(R.id.gps_tv));
        assertEquals(R.mipmap.airplane_mode_unchecked, topArt(R.id.airplane_tv));
        assertEquals(R.mipmap.data_roaming_unchecked, topArt(R.id.data_roaming_tv));
        assertEquals(R.mipmap.hotspot_unchecked, topArt(R.id.hotspot_tv));

        // Turning location off must grey the GPS icon and toast that the list needs location.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        assertTrue(Phone.waitUntil(() -> topArt(R.id.gps_tv) == R.mipmap.gps_unchecked, 3000));
        assertEquals("请打开定位功能，否则APP将无法获取WIFI列表！", ShadowToast.getTextOfLatestToast());
        // The setting is written before the broadcast, so the screen reads 1 when it reacts.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED));
        assertTrue(Phone.waitUntil(() -> topArt(R.id.airplane_tv) == R.mipmap.airplane_mode_checked, 3000));

        // The two arrays pair by index: tapping each icon must start the settings action at the
        // same index. The Wi-Fi and hotspot icons both open wireless settings.
        int[] icons = {R.id.wifi_tv, R.id.data_roaming_tv, R.id.hotspot_tv, R.id.airplane_tv, R.id.gps_tv};
        String[] pages = {Settings.ACTION_WIRELESS_SETTINGS, Settings.ACTION_DATA_ROAMING_SETTINGS, Settings.ACTION_WIRELESS_SETTINGS,
                Settings.ACTION_AIRPLANE_MODE_SETTINGS, Settings.ACTION_LOCATION_SOURCE_SETTINGS};
        for (int i = 0; i < icons.length; i++) {
            main.findViewById(icons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each tap is checked against
            // its own start.
            assertEquals(pages[i], shadowOf(main).getNextStartedActivity().getAction());
        }
    }

    /**
     * Lays the list out so children exist, then clicks the connect view of each row whose name
     * matches. With no match, nothing is clicked.
     */
    private void tapConnect(RecyclerView list, String name) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++)
            if (rowText(list, i, R.id.name_tv).equals(name)) list.getChildAt(i).findViewById(R.id.connection_tv).performClick();
    }

    @Test
    public void savedNetworkIsEnabledDirectly() throws Exception {
        tapConnect(list(), "Cafe");
        // Cafe is saved, so the tap must enable its existing id with the disable-others flag true,
        // and open no password dialog.
        assertEquals(cafeId, (int) shadowOf(wifi).getLastEnabledNetwork().first);
        assertTrue(shadowOf(wifi).getLastEnabledNetwork().second);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void newNetworkAsksForAPasswordOfEightAndConnects() throws Exception {
        RecyclerView list = list();
        tapConnect(list, "Office");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Office", ((TextView) dialog.findViewById(R.id.name_tv)).getText().toString());
        TextView password = dialog.findViewById(R.id.psd_et);
        View submit = dialog.findViewById(R.id.submit_btn);
        // Seven characters must keep submit disabled and eight must enable it, so eight is the
        // shortest password accepted.
        password.setText("1234567");
        assertFalse(submit.isEnabled());
        password.setText("12345678");
        assertTrue(submit.isEnabled());
        submit.performClick();
        assertFalse(dialog.isShowing());
        // Submitting must close the dialog and register exactly one network callback. The list
        // must then drop from three rows to two.
        assertEquals(1, shadowOf(connectivity).getNetworkCallbacks().size());
        assertTrue(Phone.waitUntil(() -> list.getAdapter().getItemCount() == 2, 3000));
    }

    /**
     * Broadcasts the new supplicant state, then idles the main looper so the receiver has run
     * before the caller asserts.
     */
    private void supplicant(SupplicantState state) {
        app.sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NEW_STATE, (android.os.Parcelable) state));
        shadowOf(main.getMainLooper()).idle();
    }

    @Test
    public void joiningAnotherNetworkThanTheTargetKeepsThePhoneOnIt() throws Exception {
        // Office is saved too, giving it an id the app can enable.
        WifiConfiguration office = new WifiConfiguration();
        office.SSID = "\"Office\"";
        int officeId = wifi.addNetwork(office);
        tapConnect(list(), "Cafe");
        supplicant(SupplicantState.COMPLETED);
        // After COMPLETED while Cafe is the target, the last enabled network must become Office's
        // id, with the disable-others flag false.
        assertTrue(Phone.waitUntil(() -> shadowOf(wifi).getLastEnabledNetwork().first == officeId, 3000));
        assertFalse(shadowOf(wifi).getLastEnabledNetwork().second);
    }

    @Test
    public void disconnectAfterHandshakeIsAWrongPasswordAndForgetsTheNetwork() throws Exception {
        tapConnect(list(), "Cafe");
        // A disconnect before any handshake, followed by associating, must not produce the
        // wrong-password toast.
        supplicant(SupplicantState.DISCONNECTED);
        supplicant(SupplicantState.ASSOCIATING);
        assertNotEquals("密码错误！", ShadowToast.getTextOfLatestToast());
        // A DISCONNECTED that follows FOUR_WAY_HANDSHAKE must toast the wrong-password text and
        // remove Cafe's saved configuration.
        supplicant(SupplicantState.FOUR_WAY_HANDSHAKE);
        supplicant(SupplicantState.DISCONNECTED);
        assertEquals("密码错误！", ShadowToast.getTextOfLatestToast());
        assertTrue(wifi.getConfiguredNetworks().stream().noneMatch(c -> c.SSID.equals("\"Cafe\"")));
    }
}
