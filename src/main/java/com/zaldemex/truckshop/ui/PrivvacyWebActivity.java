/*
 * Shows a web page for either the privacy policy or the user service agreement. initView reads the
 * "index" and "url" extras from the launching intent, sets the title to privacy policy when index
 * is 1 and to user service agreement otherwise, applies the WebView settings, and then loads the
 * url.
 */
package com.zaldemex.truckshop.ui;

import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.base.BaseActivity;
import com.zaldemex.truckshop.widget.TitleBar;

public class PrivvacyWebActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar titleBar;
    @BindView(R.id.webview)
    WebView webView;

    @Override
    public void initView() {
        // Pads the screen for the immersive status bar, using the titlebar view as the area placed
        // below it.
        ImmersionBar.with(this).titleBar(R.id.titlebar).init();
        // A missing extra reads as 0, which selects the service agreement title.
        int index = getIntent().getIntExtra("index", 0);
        if (index == 1) {
            titleBar.setTitle_bar_title("隐私政策");
        }else {
            titleBar.setTitle_bar_title("用户服务协议");
        }
        String url = getIntent().getStringExtra("url");
        // Settings are applied before loadUrl so that the first page load already uses them.
        setSettings();
        webView.loadUrl(url);
    }

    private void setSettings() {
        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);// 是否使用JavaScript
        // With LOAD_NO_CACHE, every load of the page is fetched from the network.
        s.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置缓存模式
        s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        s.setAllowFileAccess(false);//不允许访问本地文件
        s.setBuiltInZoomControls(false);// 设置是否支持缩放
        s.setSupportZoom(true);                         //允许放大网页
        s.setUseWideViewPort(true);//将图片调整到适合webview大小
        s.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        s.setAppCacheEnabled(true);//设置缓存资源
        s.setDomStorageEnabled(true);
        s.setDatabaseEnabled(true);
        // setMixedContentMode exists only from Lollipop onward, so the call is skipped on older
        // devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            s.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_webview;
    }
}
