/*
 * Lets the teacher choose the homework form, either a test paper or a text. It opens
 * TestWorkActivity or TextWorkActivity with the incoming extras plus a type entry set to
 * Constant.TEST_TYPE or Constant.TEXT_TYPE.
 */
package com.solrolor.jiayiteacher.ui.teach.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.api.Constant;
import com.solrolor.jiayiteacher.base.BaseActivity;
import com.solrolor.jiayiteacher.utils.IntentActivityUtils;

public class SelectWorkTypeActivity extends BaseActivity {

    @BindView(R.id.tv_title_name)
    TextView tvTitleName;

    /**
     * Extras of the launching intent. onClick writes into this same Bundle, so a later tap
     * replaces the type set by an earlier one.
     */
    Bundle bundle;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_select_work_type;
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitleName.setText("选择作业形式");
        bundle = getIntent().getExtras();
    }

    @OnClick({R.id.iv_title_return, R.id.iv_text_work, R.id.iv_test_work})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_return:
                finish();
                break;
            case R.id.iv_test_work: //试卷
                // The bundle is passed on with every extra this screen received, so the next
                // screen sees those as well as type.
                bundle.putInt("type", Constant.TEST_TYPE);
                IntentActivityUtils.getIntentUtils().startActivity(this, TestWorkActivity.class, bundle);
                break;
            case R.id.iv_text_work: //文本
                bundle.putInt("type", Constant.TEXT_TYPE);
                IntentActivityUtils.getIntentUtils().startActivity(this, TextWorkActivity.class, bundle);
                break;
        }
    }
}
