/*
 * Tests scanning a QR code from the More tab and how the main screen handles the result. frame
 * draws text as a QR code into a camera preview frame. scan opens ScanActivity for a result, feeds
 * it a blank frame and then either the code frame or a back press, and returns the scanner's
 * result to main. main is opened on the first scan call and reused by later calls in the same
 * test. A Wi-Fi code opens a connect dialog; a code for the network already connected, or any
 * non-Wi-Fi text, shows a toast instead; backing out shows nothing.
 */
package com.welnolia.wifimanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.text.InputType;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.welnolia.wifimanagement.more.activity.ScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.Phone;
import standin.PhoneRunner;

@RunWith(PhoneRunner.class)
public class ScanTest {
    private Activity main;

    /** The camera's preview frame (NV21) of a QR code holding the text. */
    private static byte[] frame(String text, Camera camera) throws Exception {
        // The code is drawn at the preview's own size, so the frame length matches what the
        // preview callback delivers.
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        // NV21 holds a full-size luminance plane followed by a half-size chroma plane, so the
        // buffer is width*height*3/2. Only the luminance plane is filled, with 0 for dark modules
        // and 255 for light ones.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++)
            for (int x = 0; x < size.width; x++) nv21[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
        return nv21;
    }

    /** From the More tab: scan, show the code to the camera, back to the More tab with the result. */
    private void scan(String text) throws Exception {
        if (main == null) main = PhoneState.openTab(R.id.moreFragment);
        main.findViewById(R.id.erweima).performClick();
        Intent intent = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(ScanActivity.class.getName(), intent.getComponent().getClassName());
        Activity scanner = Phone.open(intent);
        // The preview callback is reached through the scanner's private camera field, read by
        // reflection.
        Camera camera = ReflectionHelpers.getField(scanner, "camera");
        shadowOf(camera).invokePreviewCallback(new byte[camera.getParameters().getPreviewSize().width * camera.getParameters().getPreviewSize().height * 3 / 2]);
        if (text == null) {
            scanner.onBackPressed();
        } else {
            shadowOf(camera).invokePreviewCallback(frame(text, camera));
            // The decoded text reaches the caller under the codedContent extra.
            assertEquals(text, shadowOf(scanner).getResultIntent().getStringExtra("codedContent"));
        }
        assertTrue(scanner.isFinishing());
        // Handing the result back to main is what triggers the dialog or toast that the tests
        // check next.
        Phone.returnResult(main, scanner);
    }

    @Test
    public void wifiCodeOpensTheDialogConnectsAndShowsConnecting() throws Exception {
        // <unknown ssid> is the name Android reports when no named network is known, so the
        // scanned network is not treated as already connected.
        PhoneState.connectedTo("<unknown ssid>");
        // Wi-Fi QR text uses S for the network name, T for the security type and P for the
        // password.
        scan("WIFI:S:Office;T:WPA;P:12345678;;");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Office", ((TextView) dialog.findViewById(R.id.wifi_name)).getText().toString());
        TextView password = dialog.findViewById(R.id.wifi_password);
        assertEquals("12345678", password.getText().toString());
        // The eye toggle switches the password field from numeric password input to plain numeric
        // input, and the second tap switches it back.
        dialog.findViewById(R.id.show_password).performClick();
        assertEquals(InputType.TYPE_CLASS_NUMBER, password.getInputType());
        dialog.findViewById(R.id.show_password).performClick();
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD, password.getInputType());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(main.getMainLooper()).idle();
        // Confirming registers exactly one network callback for the connection and leaves the
        // Wi-Fi list in front, whose name line then shows the connecting text.
        assertEquals(1, shadowOf(PhoneState.connectivity()).getNetworkCallbacks().size());
        NavController controller = Navigation.findNavController(main, R.id.nav_fragment);
        assertEquals(R.id.wifiListFragment, controller.getCurrentDestination().getId());
        assertTrue(Phone.waitUntil(() -> "正在连接WiFi".equals(((TextView) main.findViewById(R.id.name_tv)).getText().toString()), 5000));
        ((BottomNavigationView) main.findViewById(R.id.btm_nav)).setSelectedItemId(R.id.wifiListFragment);
        // Reselecting the Wi-Fi tab while the list is shown keeps that destination.
        shadowOf(main.getMainLooper()).idle();
        assertEquals(R.id.wifiListFragment, controller.getCurrentDestination().getId());
    }

    @Test
    public void openNetworkCodeWithTheTypeFirstConnects() throws Exception {
        PhoneState.connectedTo("<unknown ssid>");
        // Here T comes before S and the password is empty; the dialog still reads the name, and
        // confirming still registers a callback.
        scan("WIFI:T:nopass;S:Guest;P:;;");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Guest", ((TextView) dialog.findViewById(R.id.wifi_name)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertEquals(1, shadowOf(PhoneState.connectivity()).getNetworkCallbacks().size());
    }

    @Test
    public void connectedNetworkAndOtherCodesToastAndBackReturnsNothing() throws Exception {
        PhoneState.connectedTo("Home");
        // The code names Home, the network already connected, so a toast appears in place of the
        // dialog.
        scan("WIFI:S:Home;T:WPA;P:12345678;;");
        assertEquals(main.getString(R.string.text_gaiWIFIyilianjie), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Text that is not a Wi-Fi code only shows a toast.
        scan("https://example.org/");
        assertEquals(main.getString(R.string.text_only_support_wifi_scan), ShadowToast.getTextOfLatestToast());
        // Toasts are reset first, so the check below shows that a back press from the scanner
        // produces none.
        ShadowToast.reset();
        scan(null);
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
