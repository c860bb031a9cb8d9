/*
 * Shows one news article in a WebView. It styles the title bar, applies the shared WebView
 * settings, then reads the url argument from the launching intent's extras and loads it. Without
 * extras nothing is loaded and only an error is logged. The back icon and the back key both close
 * the activity.
 */
package com.welnolia.wifimanagement.news.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.welnolia.wifimanagement.R;
import com.my.baselibrary.activity.BaseActivity;
import com.my.baselibrary.utils.WebViewUtil;

/**
 * des: 新闻详情页
 */
public class NewsWebViewActivity extends BaseActivity {

    @Override
    protected int setContentViewId() {
        return R.layout.activity_news_webview;
    }

    @Override
    protected void initView(View contentView) {
        setTitleTextColorTextAndBarkColorAndBgColor(R.color.white, R.string.app_name, null, R.color.colorPrimary);
        setIsDarkStatus(false);

        WebView webView = findViewById(R.id.web_view);

        WebViewUtil.WebViewBaseSetting(webView.getSettings());
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            // The URL arrives under the key url, the key that NewsWebViewFragmentDirections puts
            // into the navigation arguments.
            NewsWebViewActivityArgs args = NewsWebViewActivityArgs.fromBundle(extras);
            String url = args.getUrl();
            webView.loadUrl(url);

            webView.setWebViewClient(WebViewUtil.getBaseWebViewClient());
        } else {
            Log.e(TAG, "getIntent().getExtras() 为空！");
        }

        findViewById(R.id.back_iv)
                .setOnClickListener(view -> finish());

    }


    @Override
    protected void doBusiness() {
    }

    @Override
    protected void widgetClick(View v, int childResId) {

    }

    @Override
    public void onBackPressed() {
        // Back closes the activity directly; the WebView's own page history is not stepped back
        // through.
        finish();
    }

}
