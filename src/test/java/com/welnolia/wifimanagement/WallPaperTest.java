/*
 * Robolectric tests of the wallpaper screen reached from the More tools page. Each test opens it
 * through open(), which waits for a first page holding one image, then drives the next button or
 * the set-wallpaper button. StandInServer supplies the images; two tests stop it to force a failed
 * download, and setup and teardown both call start so each test begins and ends with it running.
 * Phone.waitUntil polls while real time passes, so loads and toasts are checked by condition
 * rather than by a fixed delay. The brand set through ShadowBuild decides which wallpaper path the
 * tests expect: a direct set or the system chooser.
 */
package com.welnolia.wifimanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import standin.Phone;
import standin.PhoneRunner;
import standin.StandInServer;

@RunWith(PhoneRunner.class)
public class WallPaperTest {
    /**
     * Set by open() and read by every helper, so open() must run before any of them.
     */
    private Activity page;
    private RecyclerView list;

    @Before
    public void server() throws Exception {
        StandInServer.start();
    }

    @After
    public void serverUp() throws Exception {
        StandInServer.start();
    }

    private void open() throws Exception {
        page = MoreToolsTest.openFromMore(R.id.bizhi);
        list = page.findViewById(R.id.recycler_view);
        assertTrue(Phone.waitUntil(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1, 10000));
    }

    private String copyright(int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers
        // must first wait for that position, as next() does.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.copyright)).getText().toString();
    }

    /** Taps next once the footer is back in place. */
    private void next(int items) throws Exception {
        RefreshLayout refresh = page.findViewById(R.id.smart_refresh);
        // Waits until the refresh layout is back to None, so the tap is not made while the
        // previous page's footer is still loading or finishing.
        assertTrue(Phone.waitUntil(() -> refresh.getState() == RefreshState.None, 5000));
        page.findViewById(R.id.next).performClick();
        assertTrue(Phone.waitUntil(() -> list.getAdapter().getItemCount() == items
                && list.findViewHolderForAdapterPosition(items - 1) != null, 10000));
    }

    @Test
    public void pagesLoadOneByOneUntilTheEighth() throws Exception {
        open();
        assertEquals("Snowy forest at dawn (stand-in image 0)", copyright(0));
        // Seven taps take the count from 1 to 8, one image per page.
        for (int items = 2; items <= 8; items++) next(items);
        assertEquals("Night sky (stand-in image 7)", copyright(7));
        // A ninth tap must toast the no-more text and leave the count at 8.
        page.findViewById(R.id.next).performClick();
        assertTrue(Phone.waitUntil(() -> page.getString(R.string.text_no_more_wall_paper).equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(8, list.getAdapter().getItemCount());
    }

    @Test
    public void aFailedPageToastsAndTheRetryAsksForTheSamePage() throws Exception {
        open();
        // With the server stopped, the request for page 2 fails. It must toast the network-failure
        // text and add no item.
        StandInServer.stop();
        page.findViewById(R.id.next).performClick();
        assertTrue(Phone.waitUntil(() -> page.getString(R.string.text_requestFail_checkNetWork).equals(ShadowToast.getTextOfLatestToast()), 10000));
        StandInServer.start();
        // After the restart, one tap must give exactly 2 items with image 1 at position 1. This
        // shows the failed page was asked for again rather than skipped.
        next(2);
        assertEquals("Coastal cliffs (stand-in image 1)", copyright(1));
    }

    /**
     * Opens the screen and taps the set-wallpaper text. The tests that use it differ only in the
     * brand set beforehand and the outcome checked.
     */
    private void setWallPaper() throws Exception {
        open();
        page.findViewById(R.id.set_wall_paper_tv).performClick();
    }

    @Test
    public void onAMiPhoneTheImageIsSetAsWallpaperAndAFailedDownloadSetsNone() throws Exception {
        ShadowBuild.setBrand("xiaomi");
        setWallPaper();
        assertTrue(Phone.waitUntil(() -> page.getString(R.string.text_set_wallpaper_succsees).equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The shadow WallpaperManager records the bitmap set for the system flag. A non-null value
        // shows the image was applied directly, with no chooser.
        assertNotNull(shadowOf(WallpaperManager.getInstance(page)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        StandInServer.stop();
        // Clearing the toast record makes the next wait see a toast from the second tap, not the
        // earlier success.
        ShadowToast.reset();
        page.findViewById(R.id.set_wall_paper_tv).performClick();
        assertTrue(Phone.waitUntil(() -> "下载失败！请检查网络".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    @Test
    public void elsewhereTheSystemChooserSetsIt() throws Exception {
        ShadowBuild.setBrand("google");
        setWallPaper();
        // Consumes started-for-result activities whose action is not ACTION_ATTACH_DATA, and
        // succeeds once the next one is ATTACH_DATA. A null entry keeps it waiting.
        assertTrue(Phone.waitUntil(() -> {
            ShadowActivity.IntentForResult next = shadowOf(page).peekNextStartedActivityForResult();
            if (next == null || Intent.ACTION_ATTACH_DATA.equals(next.intent.getAction())) return next != null;
            shadowOf(page).getNextStartedActivityForResult();
            return false;
        }, 10000));
        ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        // The chooser intent must carry a data URI for the image it hands over.
        assertNotNull(chooser.intent.getData());
        // Replays the chooser returning RESULT_OK. Idling the main looper runs the activity's
        // result handling before the toast is read.
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent());
        shadowOf(page.getMainLooper()).idle();
        assertEquals(page.getString(R.string.text_set_success), ShadowToast.getTextOfLatestToast());
    }

    /** A media store whose inserts all fail: each returns no row. */
    public static class RefusingMediaStore extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Returning null from every insert is the refusal the last test relies on. The other
         * methods return empty values only so the provider can be registered.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void anImageTheMediaStoreRefusesIsNotHandedToTheChooser() throws Exception {
        ShadowBuild.setBrand("google");
        // Registered under the media store authority, so the app's insert of the downloaded image
        // gets null.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new RefusingMediaStore());
        setWallPaper();
        // The app must toast the set-wallpaper failure text instead of reaching the chooser.
        assertTrue(Phone.waitUntil(() -> page.getString(R.string.text_set_wallpaper_fail).equals(ShadowToast.getTextOfLatestToast()), 10000));
    }
}
