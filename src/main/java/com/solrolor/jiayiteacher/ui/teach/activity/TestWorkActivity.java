/*
 * Shows a homework selection page inside a WebView. initView reads class IDs, lesson IDs, name and
 * type from the extras, enables JavaScript, DOM storage and zoom, and loads the page with those
 * values and the token as query parameters. When the page navigates to a fixed completion address,
 * the activity shows a success toast, closes itself and the screens that led here, and calls
 * HomeworkActivity.reload.
 */
package com.solrolor.jiayiteacher.ui.teach.activity;

import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.api.Constant;
import com.solrolor.jiayiteacher.base.BaseActivity;
import com.solrolor.jiayiteacher.utils.ActivityManager;
import com.solrolor.jiayiteacher.utils.ToastUtils;

public class TestWorkActivity extends BaseActivity {
    @BindView(R.id.wv_test_work)
    WebView webView;

    private String classIds;

    private String classLessonIds;

    private int type;

    private String name;

    private int bindType;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_test_work;
    }

    @Override
    protected void initView() {
        super.initData();
        // getExtras returns null when no extras were passed, so all five reads need the launcher
        // to supply a bundle.
        classIds=getIntent().getExtras().getString("classIds");
        classLessonIds=getIntent().getExtras().getString("classLessonIds");
        name=getIntent().getExtras().getString("name");
        // type falls back to Constant.INTENT_INT_DEFAULT when the extra is absent, while bindType
        // falls back to 0.
        type = getIntent().getExtras().getInt("type",Constant.INTENT_INT_DEFAULT);
        bindType=getIntent().getExtras().getInt("bindType");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.requestFocusFromTouch();
        // Passing "," as allowed characters to Uri.encode keeps the commas between several IDs
        // unescaped while escaping everything else. name is fully escaped, so a space becomes %20.
        webView.loadUrl("https://exam.school.example/index.html#/appChooseList/?token="+token+"&classIds="+Uri.encode(classIds,",")+"&classLessonIds="+Uri.encode(classLessonIds,",")
        +"&name="+Uri.encode(name)+"&type="+type);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isContain = false;
                // A URL containing the completion address means the page has finished submitting;
                // returning true keeps the WebView from loading it.
                if(url.contains("https://www.baidu.com/")){
                    ToastUtils.ToastMessage(mContext,"提交成功");
                    finish();
                    ActivityManager.getActivityManager().finishActivity(SelectWorkTypeActivity.class);
                    ActivityManager.getActivityManager().finishActivity(BindHomeworkActivity.class);
                    // UpdateHomeworkActivity is closed only when bindType equals
                    // Constant.BIND_HOMEWORK_UPDATE.
                    if(bindType==Constant.BIND_HOMEWORK_UPDATE){
                        ActivityManager.getActivityManager().finishActivity(UpdateHomeworkActivity.class);
                    }
                    HomeworkActivity.reload();
                    isContain = true;
                }
                // False lets the WebView load every other URL itself.
                return isContain;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load instead of proceeding with the page.
                handler.cancel();
            }
        });

    }
}
