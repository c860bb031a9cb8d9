/*
 * Tests the tools opened from the More tab: the common-password list, the area-code and
 * postal-code searches, and the calculator. openFromMore opens the More tab, taps an item and
 * opens the activity that the tap starts. laidOut forces the list to build its rows, so that text
 * can read a view inside a row. The copy checks tap a row's copy button and drain the main looper
 * so the clipboard write and the toast have happened, then read both back.
 */
package com.welnolia.wifimanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import standin.Phone;
import standin.PhoneRunner;

@RunWith(PhoneRunner.class)
public class MoreToolsTest {

    /** Opens a page of the More tab, as a user taps it. */
    static Activity openFromMore(int item) throws Exception {
        Activity main = PhoneState.openTab(R.id.moreFragment);
        main.findViewById(item).performClick();
        return Phone.open(Phone.waitForNextActivity(main, 3000));
    }

    private static RecyclerView laidOut(Activity page) {
        RecyclerView list = page.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static String clipboard(Activity page) {
        return ((ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void commonPasswordsAreRankedAndCopied() throws Exception {
        Activity page = openFromMore(R.id.mima);
        RecyclerView list = laidOut(page);
        // The password list holds 38 entries, and its labels count from one: row 1 is labelled
        // Top2 and holds 12345678.
        assertEquals(38, list.getAdapter().getItemCount());
        assertEquals("Top1", text(list, 0, R.id.top));
        assertEquals("12345678", text(list, 1, R.id.password));
        assertEquals("Top2", text(list, 1, R.id.top));
        list.getChildAt(1).findViewById(R.id.copy).performClick();
        shadowOf(page.getMainLooper()).idle();
        assertEquals("12345678", clipboard(page));
        assertEquals(page.getString(R.string.text_yifuzhi), ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.back_iv).performClick();
        assertTrue(page.isFinishing());
    }

    /**
     * Shared by the area-code and postal-code pages, which search the same place names: "北京" gives
     * four rows, "广东省深" gives none, and "深圳" gives one 福田区 row whose code is the one passed in.
     */
    private static void search(int item, String code) throws Exception {
        Activity page = openFromMore(item);
        EditText input = page.findViewById(R.id.edit_search);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        input.setText("北京");
        assertTrue(Phone.waitUntil(() -> list.getAdapter().getItemCount() == 4, 5000));
        input.setText("广东省深");
        // The test name calls the match a prefix search; province name plus part of a city name
        // yields zero rows.
        assertTrue(Phone.waitUntil(() -> list.getAdapter().getItemCount() == 0, 5000));
        input.setText("深圳");
        assertTrue(Phone.waitUntil(() -> list.getAdapter().getItemCount() == 1, 5000));
        laidOut(page);
        assertEquals("福田区", text(list, 0, R.id.area));
        assertEquals(code, text(list, 0, R.id.code));
        list.getChildAt(0).findViewById(R.id.copy).performClick();
        shadowOf(page.getMainLooper()).idle();
        assertEquals(code, clipboard(page));
        assertEquals(page.getString(R.string.text_yifuzhi), ShadowToast.getTextOfLatestToast());
        // Copying a search result also finishes the page, while the password list needs its back
        // button to close.
        assertTrue(page.isFinishing());
    }

    @Test
    public void areaCodeSearchFindsByPrefixAndCopies() throws Exception {
        search(R.id.quhao, "0755");
    }

    @Test
    public void postCodeSearchFindsByPrefixAndCopies() throws Exception {
        search(R.id.youbian, "518000");
    }

    @Test
    public void blankInputClearsAndCancelCloses() throws Exception {
        Activity page = openFromMore(R.id.quhao);
        EditText input = page.findViewById(R.id.edit_search);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        input.setText("上海");
        assertTrue(Phone.waitUntil(() -> list.getAdapter().getItemCount() == 2, 5000));
        input.setText("  ");
        // Whitespace-only input empties the list at once, with no polling, unlike the searches
        // above.
        assertEquals(0, list.getAdapter().getItemCount());
        // On this page the txt_search button closes the page.
        page.findViewById(R.id.txt_search).performClick();
        assertTrue(page.isFinishing());
    }

    /**
     * Taps each key by finding the grid cell whose value text equals it, then drains the looper
     * after each tap. It returns the screen text; with no keys it only reads the screen. A key
     * that is not in the grid is skipped without any error.
     */
    private static String press(Activity page, String... keys) {
        RecyclerView grid = laidOut(page);
        for (String key : keys) {
            for (int i = 0; i < grid.getChildCount(); i++)
                if (text(grid, i, R.id.value).equals(key)) grid.getChildAt(i).performClick();
            shadowOf(page.getMainLooper()).idle();
        }
        return ((EditText) page.findViewById(R.id.screen)).getText().toString();
    }

    @Test
    public void calculatorComputesWithBigDecimals() throws Exception {
        Activity page = openFromMore(R.id.jisuanqi);
        // The keypad holds 20 keys.
        assertEquals(20, ((RecyclerView) page.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals("0", press(page));
        assertEquals("3", press(page, "1", "+", "2", "="));
        assertEquals("0", press(page, "C"));
        // Division keeps eight decimal places: 1÷3 shows 0.33333333.
        assertEquals("0.33333333", press(page, "1", "÷", "3", "="));
        press(page, "C");
        // Dividing by zero shows 0 instead of failing.
        assertEquals("0", press(page, "5", "÷", "0", "="));
        press(page, "C");
        assertEquals("1.5", press(page, "1", ".", "5"));
        press(page, "C");
        assertEquals("-1", press(page, "1", "+", "-", "2", "="));
        press(page, "C");
        // The screen shows the pending operand and operator on the first line and the current
        // entry on the second. CE clears only the entry 3 and leaves "12+\n", so pressing 4 and
        // then = computes 12+4=16.
        assertEquals("12+\n", press(page, "1", "2", "+", "3", "CE"));
        assertEquals("16", press(page, "4", "="));
        // After C, a leading zero in a new entry is dropped: 0 then 5 shows 5, and = gives
        // 12+5=17.
        assertEquals("12+\n5", press(page, "C", "1", "2", "+", "0", "5"));
        assertEquals("17", press(page, "="));
    }

    @Test
    public void calculatorTakesTwelveDigitsANumber() throws Exception {
        Activity page = openFromMore(R.id.jisuanqi);
        // Each number takes at most twelve digits. A thirteenth digit is refused with the
        // max-input toast and leaves the screen unchanged, and the same limit applies to the
        // second operand after +.
        assertEquals("123456789012", press(page, "1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "1", "2"));
        assertEquals("123456789012", press(page, "3"));
        assertEquals(page.getString(R.string.text_maxinput_15), ShadowToast.getTextOfLatestToast());
        assertEquals("123456789012+\n123456789012", press(page, "+", "1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "1", "2", "3"));
    }
}
