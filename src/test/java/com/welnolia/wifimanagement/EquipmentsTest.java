/*
 * Tests the device list that opens when the Wi-Fi connection icon on the main screen is tapped
 * while the phone is connected to a network. openDevices sets up the connected state, starts the
 * main screen, waits for the icon, taps it and opens the FragmentContainerActivity that the tap
 * starts. Both tests begin on that page. One test checks the title and the count line against the
 * adapter. The other loads two known ARP rows and checks their texts and icons.
 */
package com.welnolia.wifimanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.my.baselibrary.activity.FragmentContainerActivity;
import com.welnolia.wifimanagement.equipment.adapter.EquipmentAdapter;
import com.welnolia.wifimanagement.wifi.model.ARPInfo;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.Phone;
import standin.PhoneRunner;

@RunWith(PhoneRunner.class)
public class EquipmentsTest {

    private Activity openDevices() throws Exception {
        PhoneState.connectedTo("Home");
        Activity main = Phone.startMainScreen();
        // The icon may show only after the connection state has been read, so the tap waits up to
        // five seconds for it.
        assertTrue(Phone.waitUntil(() -> main.findViewById(R.id.wifi_connection_iv).isShown(), 5000));
        main.findViewById(R.id.wifi_connection_iv).performClick();
        Intent intent = Phone.waitForNextActivity(main, 3000);
        assertEquals(FragmentContainerActivity.class.getName(), intent.getComponent().getClassName());
        return Phone.open(intent);
    }

    @Test
    public void devicesOfTheNetworkOpenThroughARouter() throws Exception {
        Activity page = openDevices();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        TextView count = page.findViewById(R.id.equipment_count);
        // The count text stays empty until the list has loaded, so the test polls for up to ten
        // seconds before comparing it.
        assertTrue(Phone.waitUntil(() -> count.getText().length() > 0, 10000));
        assertEquals("Home", ((TextView) page.findViewById(R.id.base_title_tv)).getText().toString());
        // The count line joins the total prefix, the adapter's row count and the unit. With 3 rows
        // it reads prefix, then "3", then unit.
        assertEquals(page.getString(R.string.text_total) + list.getAdapter().getItemCount() + page.getString(R.string.text_equi_unit),
                count.getText().toString());
        page.findViewById(R.id.back_iv).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void rowsShowIpMacAndTheRouterIconForTheGateway() throws Exception {
        Activity page = openDevices();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        EquipmentAdapter adapter = (EquipmentAdapter) list.getAdapter();
        // Replaces any scanned rows with two known rows, so the assertions below do not depend on
        // the scan result.
        adapter.setNewData(Arrays.asList(new ARPInfo("127.0.0.1", "02:00:00:00:00:01"), new ARPInfo("127.0.0.9", "02:00:00:00:00:09")));
        // Measuring and laying out at 1080x1920 makes the RecyclerView create its child views;
        // without this step getChildAt would have no rows to return.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("127.0.0.1", ((TextView) list.getChildAt(0).findViewById(R.id.ip_tv)).getText().toString());
        assertEquals("02:00:00:00:00:09", ((TextView) list.getChildAt(1).findViewById(R.id.mac_tv)).getText().toString());
        // Only the first row is expected to carry the router drawable; the second row, with
        // another address, gets the PC drawable.
        assertEquals(R.drawable.router, shadowOf(list.getChildAt(0).findViewById(R.id.icon_iv).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.pc, shadowOf(list.getChildAt(1).findViewById(R.id.icon_iv).getBackground()).getCreatedFromResId());
    }
}
