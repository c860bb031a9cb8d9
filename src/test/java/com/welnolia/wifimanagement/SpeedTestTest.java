/*
 * Tests the speed-test tab. A run starts only on Wi-Fi; while it samples, the button is disabled
 * and each sample is shown in Mbps, and at the end an average is shown. The gauge redraws as it
 * moves, and leaving the tab during a run cancels the download and deletes its cache file.
 * startOnWifi starts the local server, connects to Wi-Fi, opens the tab and presses start, then
 * returns once the first sample is on screen.
 */
package com.welnolia.wifimanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.welnolia.wifimanagement.speedtest.viewmodel.SpeedTestViewModel;
import com.welnolia.wifimanagement.speedtest.widget.DashBoardView;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.Phone;
import standin.PhoneRunner;
import standin.StandInServer;

@RunWith(PhoneRunner.class)
public class SpeedTestTest {

    /** On Wi-Fi, start the test and see its first sample. */
    private static Activity startOnWifi() throws Exception {
        StandInServer.start();
        PhoneState.connectedTo("Home");
        Activity main = PhoneState.openTab(R.id.speedTestFragment);
        Button start = main.findViewById(R.id.start);
        TextView value = main.findViewById(R.id.speed_value);
        start.performClick();
        assertFalse(start.isEnabled());
        assertEquals("正在测速", start.getText().toString());
        assertTrue(Phone.waitUntil(() -> value.getText().toString().endsWith(" Mbps"), 5000));
        return main;
    }

    @Test
    public void averageOfFifteenSecondsOnWifi() throws Exception {
        Activity main = startOnWifi();
        Button start = main.findViewById(R.id.start);
        TextView value = main.findViewById(R.id.speed_value);
        // The run lasts about fifteen seconds, going by the test name; the wait allows 25 seconds
        // to cover it.
        assertTrue(Phone.waitUntil(start::isEnabled, 25000));

        Fragment page = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.nav_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        // The samples are read from the same SpeedTestViewModel that the page uses, found through
        // the navigation host's primary fragment.
        List<Float> speeds = new ViewModelProvider(page).get(SpeedTestViewModel.class).speeds;
        assertTrue(speeds.size() >= 5);
        BigDecimal sum = BigDecimal.ZERO;
        for (float speed : speeds) sum = sum.add(new BigDecimal(String.valueOf(speed)));
        // Repeats the page's arithmetic: the samples are summed exactly from their string forms,
        // the sum is narrowed back to float, and it is divided by the count to two places,
        // rounding half up. Samples 10.5 and 11.25 give 21.75/2 = 10.875, shown as 10.88.
        String average = new BigDecimal(String.valueOf(sum.floatValue())).divide(new BigDecimal(speeds.size()), 2, RoundingMode.HALF_UP).toPlainString();
        assertEquals(main.getString(R.string.text_final_ave_speed) + average + " Mbps", value.getText().toString());
        assertEquals(main.getString(R.string.text_star_speed_test), start.getText().toString());

        start.performClick();
        // Starting again clears the previous run's samples at once.
        assertTrue(speeds.isEmpty());
        ((BottomNavigationView) main.findViewById(R.id.btm_nav)).setSelectedItemId(R.id.moreFragment);
    }

    @Test
    public void gaugeRedrawsAsItMovesToTheValue() throws Exception {
        DashBoardView gauge = PhoneState.openTab(R.id.speedTestFragment).findViewById(R.id.dashboard);
        // Clearing the flag first means the later check sees only redraws caused by the new value.
        shadowOf(gauge).clearWasInvalidated();
        gauge.setCurrentValue(50);
        // One second of main-looper time lets the needle move toward 50.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(shadowOf(gauge).wasInvalidated());
    }

    @Test
    public void elsewhereItToastsAndStartsNothing() throws Exception {
        Activity main = PhoneState.openTab(R.id.speedTestFragment);
        Button start = main.findViewById(R.id.start);
        start.performClick();
        shadowOf(main.getMainLooper()).idle();
        // With no connection set up, the page shows a toast that Wi-Fi is off and the button stays
        // enabled, so no run began.
        assertEquals("未开启WIFI！", ShadowToast.getTextOfLatestToast());
        assertTrue(start.isEnabled());
    }

    @Test
    public void zLeavingThePageCancelsAndDeletesTheFile() throws Exception {
        Activity main = startOnWifi();
        TextView value = main.findViewById(R.id.speed_value);
        // The run downloads into speedtest/test under the cache directory.
        File file = new File(main.getCacheDir(), "speedtest/test");
        assertTrue(file.exists());
        ((BottomNavigationView) main.findViewById(R.id.btm_nav)).setSelectedItemId(R.id.moreFragment);
        // Switching to another tab must delete that file within three seconds.
        assertTrue(Phone.waitUntil(() -> !file.exists(), 3000));
        String shown = value.getText().toString();
        // Waits two seconds on a condition that never holds, then checks that the speed text did
        // not change, which shows that no sample arrived after leaving.
        Phone.waitUntil(() -> false, 2000);
        assertEquals(shown, value.getText().toString());
    }
}
