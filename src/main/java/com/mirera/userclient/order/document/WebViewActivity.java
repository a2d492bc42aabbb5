/*
 * Shows a page in a WebView that fills the fl_container frame of the shared activity_base layout,
 * under a toolbar titled with price_standard and an up arrow. The "url" extra is loaded as a web
 * address when URLUtil accepts it; any other string, including a missing extra, is rendered
 * directly as HTML text.
 */
package com.mirera.userclient.order.document;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mirera.base.BaseActivity;
import com.mirera.userclient.R;

/**
 * @Title: WebViewActivity
 * @Description: 网页界面，显示收费标准文档；参数"url"可以是网址，也可以是网页内容
 */
public class WebViewActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        setMyToolbar(R.string.price_standard, true);

        mWebView = new WebView(this);
        // 链接在本界面内打开
        mWebView.setWebViewClient(new WebViewClient());
        ((ViewGroup) findViewById(R.id.fl_container)).addView(mWebView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        String url = getIntent().getStringExtra("url");
        if (URLUtil.isValidUrl(url)) {
            mWebView.loadUrl(url);
        } else {
            mWebView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like the back key.
        onBackPressed();
        return true;
    }
}
