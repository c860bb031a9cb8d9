/*
 * Hosts the news portal's home page. If the device reports an available active network, it
 * configures the WebView and loads baseUrl; otherwise it hides the WebView and shows the
 * no-network view. Link clicks stay inside this WebView. Any page start for a URL other than
 * baseUrl sends the WebView back to baseUrl and opens that URL in NewsWebViewActivity through the
 * navigation action, so this fragment stays on the home page.
 */
package com.welnolia.wifimanagement.news.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.navigation.Navigation;

import com.welnolia.wifimanagement.R;
import com.my.baselibrary.fragment.BaseFragment;
import com.my.baselibrary.utils.WebViewUtil;

public class NewsWebViewFragment extends BaseFragment {

    /**
     * Compared with equals in onPageStarted, so a redirected or differently written form of this
     * address counts as another page and is sent to the activity.
     */
    private String baseUrl = "http://toutiao.eastday.com/?qid=your_qid";

    @Override
    protected int setContentViewId() {
        return R.layout.fragment_news_webview;
    }

    @Override
    protected void initView(View contentView) {
        setTitleTextColorTextAndBarkColorAndBgColor(R.color.white, R.string.app_name, null, R.color.colorPrimary);
        setIsDarkStatus(false);

        WebView webView = findViewById(R.id.web_view);

        ConnectivityManager connectivityManager = (ConnectivityManager) requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any active network counts here, Wi-Fi or not.
        NetworkInfo wifiNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        boolean hasWifi = wifiNetworkInfo != null && wifiNetworkInfo.isAvailable();
        if (hasWifi) {
            WebViewUtil.WebViewBaseSetting(webView.getSettings());
            // DOM storage and the default cache mode are added on top of the shared base settings.
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

            webView.loadUrl(baseUrl);

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Reloading the URL in this view and returning true keeps link clicks inside
                    // this WebView rather than passing them to another app; onPageStarted then
                    // decides where the page opens.
                    view.loadUrl(request.getUrl()
                            .toString());
                    return true;
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Cancelling stops the load of any page whose certificate check failed.
                    handler.cancel();
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // 非首页链接在新页面中打开，当前页面回到首页
                    if (!url.equals(baseUrl)) {
                        view.loadUrl(baseUrl);

                        // The action carries the URL under the key url, which NewsWebViewActivity
                        // reads back from its extras.
                        NewsWebViewFragmentDirections.ActionNewsWebViewFragmentToNewsWebViewActivity toNewsWebViewActivity = NewsWebViewFragmentDirections.actionNewsWebViewFragmentToNewsWebViewActivity(url);
                        Navigation.findNavController(requireActivity(), R.id.nav_fragment)
                                .navigate(toNewsWebViewActivity);
                    }
                }
            });

        } else {
            // The network is checked only once, in initView; the no-network view stays until the
            // view is built again.
            webView.setVisibility(View.GONE);
            findViewById(R.id.no_network).setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void doBusiness() {
    }

    @Override
    protected void widgetClick(View v, int childResId) {

    }
}
