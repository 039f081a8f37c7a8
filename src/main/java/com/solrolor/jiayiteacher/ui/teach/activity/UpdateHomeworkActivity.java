/*
 * Screen that loads a homework's edit page in a WebView, using the token and homework id, and then
 * sends the teacher on to BindHomeworkActivity to bind the homework again. The hand-off starts
 * either from the bind button or when the page navigates to the marker address that the WebView
 * client watches for. Both paths go through bindAgain, which forwards the received extras bundle
 * with a bindType added.
 */
package com.solrolor.jiayiteacher.ui.teach.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.api.BaseUrl;
import com.solrolor.jiayiteacher.api.Constant;
import com.solrolor.jiayiteacher.base.BaseActivity;
import com.solrolor.jiayiteacher.utils.IntentActivityUtils;

/**
 * desc: 修改作业. Shows the homework's portal page and binds it again to classes and lessons.
 */
public class UpdateHomeworkActivity extends BaseActivity {

    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.wv_update_homework)
    WebView webView;

    /**
     * Extras from HomeworkActivity: homeWorkId, homeName, groupName, classLessonId and createTime.
     */
    private Bundle bundle;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_update_homework;
    }

    @Override
    protected void initView() {
        super.initView();
        // The caller must supply extras; with none, bundle is null and the next line throws.
        // bindAgain later forwards this same bundle.
        bundle = getIntent().getExtras();
        tvTitleName.setText(bundle.getString("homeName"));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Always fetches from the network, so changes made on the page show up fresh each time the
        // screen opens.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // getInt gives 0 if homeWorkId is absent from the extras.
        webView.loadUrl(BaseUrl.UPDATE_HOMEWORK_URL + "?token=" + token + "&homeworkId=" + bundle.getInt("homeWorkId"));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 拦截该地址，重新绑定作业
                if (url.contains("https://www.baidu.com/")) {
                    // Returning true cancels the navigation, so the marker page never loads and
                    // the bind screen opens instead. Any other URL returns false and loads in this
                    // WebView.
                    bindAgain();
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.iv_title_return, R.id.bt_update_homework_bind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_return:
                finish();
                break;
            case R.id.bt_update_homework_bind:
                bindAgain();
                break;
        }
    }

    //重新绑定作业，BindHomeworkActivity按homeWorkId列出已绑定的班级和课次
    private void bindAgain() {
        // Writes into the received extras, so the bind screen gets every original key plus
        // bindType. Repeat calls overwrite the same key.
        bundle.putInt("bindType", Constant.BIND_HOMEWORK_UPDATE);
        IntentActivityUtils.getIntentUtils().startActivity(this, BindHomeworkActivity.class, bundle);
    }
}
