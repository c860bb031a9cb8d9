/*
 * Checks that Phone.startMainScreen ends on BottomNavigationActivity and that the bottom
 * navigation bar of that activity holds four tabs.
 */
package com.welnolia.wifimanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.Phone;
import standin.PhoneRunner;

@RunWith(PhoneRunner.class)
public class AppStartTest {
    @Test
    public void launcherReachesTheFourTabs() throws Exception {
        Activity main = Phone.startMainScreen();
        assertTrue(main instanceof BottomNavigationActivity);
        BottomNavigationView nav = main.findViewById(R.id.btm_nav);
        assertEquals(4, nav.getMenu().size());
    }
}
