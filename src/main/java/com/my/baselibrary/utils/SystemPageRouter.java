package com.my.baselibrary.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system settings pages that the app cannot change itself.
 */
public class SystemPageRouter {
    public static void toWirelessPage(Activity activity) {
        // Each page opens from the given activity. A device with no handler for the action throws
        // ActivityNotFoundException.
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    public static void toDataRoamingPage(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
    }

    /**
     * @param enable the state the user wants; only the system page may switch it
     */
    public static void toAirPlanePage(Activity activity, boolean enable) {
        // The "state" extra rides along with the intent. Sending it switches no mode by itself.
        activity.startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS).putExtra("state", enable));
    }

    public static void toLocationSourcePage(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
