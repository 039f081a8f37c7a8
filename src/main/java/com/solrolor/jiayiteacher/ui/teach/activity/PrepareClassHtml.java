/*
 * Shows a lesson-editing web page in a WebView for the course and preparation phase given in the
 * launching intent's extras, and turns the page's navigation to one fixed marker address into a
 * jump to a native rating screen. initView reads the extras into bundle, builds the page address
 * from them plus the inherited token, and installs a WebViewClient. That client later hands the
 * same bundle to PrepareClassScoreActivity for PHASE_1 and PHASE_2, or to
 * PrepareClassThinkActivity for PHASE_5, and those screens read their phase and infoId from it.
 */
package com.solrolor.jiayiteacher.ui.teach.activity;

import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.api.Constant;
import com.solrolor.jiayiteacher.base.BaseActivity;
import com.solrolor.jiayiteacher.utils.IntentActivityUtils;

public class PrepareClassHtml extends BaseActivity {

    @BindView(R.id.wv_test_work)
    WebView webView;

    /**
     * Extras of the launching intent, kept so the WebViewClient can forward them unchanged to the
     * rating screen.
     */
    private Bundle bundle;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_test_work;
    }

    @Override
    protected void initView() {
        super.initView();
        bundle = getIntent().getExtras();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//可以与js通信
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setUseWideViewPort(true);//设定支持viewport
        webSettings.setLoadWithOverviewMode(true);
        webView.requestFocusFromTouch();
        // Bundle.getInt returns 0 for an absent key, so a missing phase or course id is sent as 0.
        // The extra kcId is sent under the query name courseIndexId.
        webView.loadUrl("https://exam.example/index.html#/appEditLesson/?token=" + token + "&phase=" + bundle.getInt("phase") + "&courseId=" + bundle.getInt("courseId") + "&courseIndexId=" + bundle.getInt("kcId") + "&_phase=" + bundle.getInt("_phase"));
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isIntent = false;
                // The match is a substring test, so any URL containing the marker, with any query
                // after it, is caught. True is returned here even when phase is none of the three
                // handled values, so the WebView never loads the marker page itself. Every other
                // URL returns false and loads normally.
                if (url.contains("https://www.baidu.com/")) { // 拦截该地址，进入评分页面
                    if (bundle.getInt("phase") == Constant.PHASE_1 || bundle.getInt("phase") == Constant.PHASE_2) { //一备、二备
                        IntentActivityUtils.getIntentUtils().startActivity(PrepareClassHtml.this, PrepareClassScoreActivity.class, bundle);
                    } else if (bundle.getInt("phase") == Constant.PHASE_5) { //教学反思评分
                        IntentActivityUtils.getIntentUtils().startActivity(PrepareClassHtml.this, PrepareClassThinkActivity.class, bundle);
                    }
                    isIntent = true;
                }
                return isIntent;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes the WebView abort any load whose certificate fails validation,
                // rather than showing the page.
                handler.cancel();
            }
        });
    }


}
