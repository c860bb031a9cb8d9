// Host stand-in for the phone and the user at it under Robolectric: starts the app from its
// launcher intent, answers the system permission prompt as the system delivers it, hands activity
// results back, and lets real time pass with the phone's clock; where Robolectric's defaults are
// unlike a phone (no scan list, no airplane setting, no free storage), launch() gives the phone's.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public final class Phone {
    private Phone() {
    }

    /**
     * Taps the app's icon: the activity of the launcher intent is created and shown. Like a phone,
     * Wi-Fi scans give a list (Robolectric's default is null), empty until networks are in range,
     * the airplane-mode setting exists (off) and the app's storage has free space (Robolectric's
     * default is none).
     */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        if (Settings.Global.getString(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON) == null)
            Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
        ShadowStatFs.registerStats(app.getDataDir(), 1 << 20, 1 << 19, 1 << 19);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        if (wifi.getScanResults() == null) shadowOf(wifi).setScanResults(new ArrayList<>());
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Shows the activity that an intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers the last permission prompt, as the system delivers it: grants all, or denies all. */
    public static void answerPrompt(Activity activity, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, request.requestCode), ClassParameter.from(Intent.class, answer));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits up to the given time, in real time, for the activity to start another one (not a prompt). */
    public static Intent waitForNextActivity(Activity activity, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        Intent next;
        while (((next = shadowOf(activity).getNextStartedActivity()) == null
                || PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) && System.currentTimeMillis() < end) {
            if (next == null) pass(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return next;
    }

    /** The system hands the result of a finished activity back to the one that started it for a result. */
    public static void returnResult(Activity caller, Activity finished) {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        shadowOf(caller).receiveResult(started.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user waits, in real time up to the given time, until the screen shows what is asked. */
    public static boolean waitUntil(BooleanSupplier shown, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        shadowOf(Looper.getMainLooper()).idle();
        while (!shown.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            pass(50);
        }
        return true;
    }

    /** Real time passes; as on a phone, the system clock (SystemClock) moves with it. */
    private static void pass(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the app, grants the permissions and passes the splash: the main screen. */
    public static Activity startMainScreen() throws InterruptedException {
        Activity splash = launch();
        answerPrompt(splash, true);
        return open(waitForNextActivity(splash, 5000));
    }

    /** The texts a person sees on the screen, in layout order. */
    public static void visibleTexts(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) visibleTexts(((ViewGroup) view).getChildAt(i), texts);
    }
}
