/*
 * Tests the web view of the news tab. The tab loads the home address. When a page starts loading
 * another address, the tab stays on the home page and opens that address in a NewsWebViewActivity,
 * which has its own back button. With no active network the web view is hidden and the no-network
 * view is shown.
 */
package com.welnolia.wifimanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.welnolia.wifimanagement.news.activity.NewsWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.Phone;
import standin.PhoneRunner;

@RunWith(PhoneRunner.class)
public class NewsTest {
    private static final String HOME = "http://toutiao.eastday.com/?qid=your_qid";

    @Test
    public void homePageLoadsAndALinkOpensInItsOwnPage() throws Exception {
        Activity main = PhoneState.openTab(R.id.newsWebViewFragment);
        WebView web = main.findViewById(R.id.web_view);
        assertEquals(HOME, shadowOf(web).getLastLoadedUrl());
        String link = "http://toutiao.eastday.com/a/202612121200.html";
        // Firing onPageStarted with another address acts like following a link inside the page;
        // the tab's last loaded URL stays HOME.
        shadowOf(web).getWebViewClient().onPageStarted(web, link, null);
        assertEquals(HOME, shadowOf(web).getLastLoadedUrl());
        Intent next = Phone.waitForNextActivity(main, 1000);
        assertEquals(NewsWebViewActivity.class.getName(), next.getComponent().getClassName());
        Activity page = Phone.open(next);
        assertEquals(link, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        page.findViewById(R.id.back_iv).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void withoutNetworkTheNoNetworkViewShows() throws Exception {
        shadowOf(PhoneState.connectivity()).setActiveNetworkInfo(null);
        Activity main = PhoneState.openTab(R.id.newsWebViewFragment);
        assertEquals(View.GONE, main.findViewById(R.id.web_view).getVisibility());
        assertTrue(main.findViewById(R.id.no_network).isShown());
    }
}
