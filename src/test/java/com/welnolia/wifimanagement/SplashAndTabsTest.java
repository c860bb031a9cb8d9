/*
 * Tests the permission flow of the launch screen and the bottom navigation of the main screen.
 * Before each test, one WPA2 network named Office is put into the scan results and location is
 * turned on; scanned reports whether a scan-results broadcast was sent. Granting the prompt starts
 * a scan and opens the main screen after about three seconds. With location off, a toast replaces
 * the scan. A denial with rationale asks again, and a denial without rationale still opens the
 * main screen. The tab tests check the navigation destination and the blue and gray icons of each
 * item.
 */
package com.welnolia.wifimanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.MenuItem;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.Phone;
import standin.PhoneRunner;

@RunWith(PhoneRunner.class)
public class SplashAndTabsTest {
    private Application app;

    @Before
    public void phone() {
        app = RuntimeEnvironment.getApplication();
        ScanResult result = new ScanResult();
        result.SSID = "Office";
        result.capabilities = "[WPA2-PSK-CCMP][ESS]";
        result.level = -50;
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Collections.singletonList(result));
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
    }

    private boolean scanned() {
        // A scan shows up as a SCAN_RESULTS_AVAILABLE broadcast recorded by the application
        // shadow.
        return app.getSystemService(Context.WIFI_SERVICE) != null && shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(i.getAction()));
    }

    @Test
    public void grantedScansThenOpensMainAfterThreeSeconds() throws Exception {
        Activity splash = Phone.launch();
        // The launch screen asks for all four permissions in one request.
        assertEquals(4, shadowOf(splash).getLastRequestedPermission().requestedPermissions.length);
        long granted = System.currentTimeMillis();
        Phone.answerPrompt(splash, true);
        assertTrue(scanned());
        Intent next = Phone.waitForNextActivity(splash, 5000);
        // The main screen starts no sooner than about three seconds after the grant; 2900 ms
        // allows 100 ms of slack.
        assertTrue(System.currentTimeMillis() - granted >= 2900);
        assertEquals(BottomNavigationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void grantedWithLocationOffAsksForLocationInsteadOfScanning() throws Exception {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        Activity splash = Phone.launch();
        Phone.answerPrompt(splash, true);
        // With location off, the grant leads to a toast asking to turn location on, no scan is
        // made, and the main screen still follows.
        assertEquals(app.getString(R.string.text_openGps), ShadowToast.getTextOfLatestToast());
        assertTrue(!scanned());
        assertEquals(BottomNavigationActivity.class.getName(), Phone.waitForNextActivity(splash, 5000).getComponent().getClassName());
    }

    @Test
    public void deniedToastsAndAsksAgain() {
        // With rationale set for all four permissions, a denial is not permanent, so the screen
        // shows a toast and requests again; a new request object shows that a second prompt was
        // made.
        for (String permission : new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"})
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        Activity splash = Phone.launch();
        ShadowActivity.PermissionsRequest first = shadowOf(splash).getLastRequestedPermission();
        Phone.answerPrompt(splash, false);
        assertEquals(app.getString(R.string.text_jiyuquanxian), ShadowToast.getTextOfLatestToast());
        assertNotSame(first, shadowOf(splash).getLastRequestedPermission());
    }

    @Test
    public void deniedForGoodOpensMainWithoutScan() throws Exception {
        // Without rationale the denial is treated as permanent: a toast points to settings, and
        // the main screen opens without a scan.
        Activity splash = Phone.launch();
        Phone.answerPrompt(splash, false);
        assertEquals(app.getString(R.string.text_jiyuquanxian_shezhi), ShadowToast.getTextOfLatestToast());
        Intent next = Phone.waitForNextActivity(splash, 5000);
        assertEquals(BottomNavigationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(!scanned());
    }

    private static int icon(MenuItem item) {
        // Reads the drawable resource that the item's icon was built from, so the blue or gray
        // state can be compared by resource id.
        return shadowOf(item.getIcon()).getCreatedFromResId();
    }

    @Test
    public void tabsShowTheirPagesAndTurnTheirIconBlue() throws Exception {
        Activity main = Phone.startMainScreen();
        BottomNavigationView nav = main.findViewById(R.id.btm_nav);
        NavController controller = Navigation.findNavController(main, R.id.nav_fragment);
        assertEquals(R.id.wifiListFragment, controller.getCurrentDestination().getId());
        assertEquals(nav.getMenu().size(), 4);
        // At start the Wi-Fi tab is selected with its blue icon, and the news tab is gray.
        assertEquals(R.mipmap.wifi_blue, icon(nav.getMenu().getItem(0)));
        assertEquals(R.mipmap.news_gray, icon(nav.getMenu().getItem(1)));

        // Visits news, speed test, more and Wi-Fi in turn. For each step, index gives the menu
        // position that must turn blue, and before gives the position of the tab just left, which
        // must now be gray. For example, step two selects speed test at position 2 and expects
        // news at position 1 to be gray.
        int[] tabs = {R.id.newsWebViewFragment, R.id.speedTestFragment, R.id.moreFragment, R.id.wifiListFragment};
        int[] blue = {R.mipmap.news_blue, R.mipmap.cesu_xuanzhong, R.mipmap.gengduo, R.mipmap.wifi_blue};
        int[] grayBefore = {R.mipmap.wifi_gray, R.mipmap.news_gray, R.mipmap.cesu_moren, R.mipmap.gengduo_gray};
        int[] before = {0, 1, 2, 3};
        int[] index = {1, 2, 3, 0};
        for (int i = 0; i < tabs.length; i++) {
            nav.setSelectedItemId(tabs[i]);
            shadowOf(main.getMainLooper()).idle();
            assertEquals(tabs[i], controller.getCurrentDestination().getId());
            assertEquals(blue[i], icon(nav.getMenu().getItem(index[i])));
            assertEquals(grayBefore[i], icon(nav.getMenu().getItem(before[i])));
        }
    }

    @Test
    public void reselectingKeepsThePageAndWifiPopsBackToTheList() throws Exception {
        Activity main = Phone.startMainScreen();
        BottomNavigationView nav = main.findViewById(R.id.btm_nav);
        NavController controller = Navigation.findNavController(main, R.id.nav_fragment);
        // Selecting the same tab twice keeps its page in place.
        nav.setSelectedItemId(R.id.moreFragment);
        nav.setSelectedItemId(R.id.moreFragment);
        shadowOf(main.getMainLooper()).idle();
        assertEquals(R.id.moreFragment, controller.getCurrentDestination().getId());
        // Reselecting Wi-Fi returns to the list destination, with its recycler view shown.
        nav.setSelectedItemId(R.id.wifiListFragment);
        nav.setSelectedItemId(R.id.wifiListFragment);
        shadowOf(main.getMainLooper()).idle();
        assertEquals(R.id.wifiListFragment, controller.getCurrentDestination().getId());
        assertTrue(main.findViewById(R.id.recycler_view).isShown());
    }
}
