/*
 * Shows one student's homework completion. initData reads the intent extras into the shared bundle
 * field and fills a list of ten BeanTest items. initView then writes the title, exercise name and
 * submit time from that same bundle, starts the wave and fills the grid list from that list, so
 * initData has to have run first. The wave animation started in initWaveView keeps looping until
 * onDestroy cancels it.
 */
package com.solrolor.jiayiteacher.ui.teach.activity;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gelitenight.waveview.library.WaveView;
import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.adapter.StudentHomeStatusAdapter;
import com.solrolor.jiayiteacher.base.BaseActivity;
import com.solrolor.jiayiteacher.bean.BeanTest;

import java.util.ArrayList;
import java.util.List;

public class StudentHomeStatusActivity extends BaseActivity {


    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_student_status_name)
    TextView tvStudentStatusName;
    @BindView(R.id.tv_student_status_time)
    TextView tvStudentStatusTime;
    @BindView(R.id.tv_student_status_percent)
    TextView tvStudentStatusPercent;
    @BindView(R.id.tv_student_status_user_time)
    TextView tvStudentStatusUserTime;
    @BindView(R.id.wave_student_home_status)
    WaveView waveView;
    @BindView(R.id.recycler_student_status)
    RecyclerView recyclerView;
    private List<BeanTest> list;
    private StudentHomeStatusAdapter studentHomeStatusAdapter;
    private String studentId;
    private Bundle bundle;
    private ObjectAnimator waveShiftAnim;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_student_home_status;
    }

    @Override
    protected void initData() {
        super.initData();
        //获取学生ID
        bundle = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, so the launching screen must
        // pass a bundle or this line throws.
        studentId = bundle.getString("studentId");
        //获取数据
        list = new ArrayList<>();
        // Builds ten items whose string is "aada" plus the loop index; the pass with i = 2 stores
        // "aada2". initRecycler hands the whole list to the adapter.
        for (int i = 0; i < 10; i++) {
            BeanTest beanTest = new BeanTest();
            beanTest.setString("aada" + i);
            list.add(beanTest);
        }

    }

    @Override
    protected void initView() {
        super.initView();
        // Each label joins an extra with fixed text; a missing key makes getString return null,
        // and the concatenation then shows the word "null".
        tvTitleName.setText(bundle.getString("studentName")+"作业完成情况");
        tvStudentStatusName.setText("练习名称："+bundle.getString("homeName"));
        tvStudentStatusTime.setText("提交时间："+bundle.getString("createTime"));

        initWaveView();
        initRecycler();
    }



    public void initRecycler() {
        studentHomeStatusAdapter = new StudentHomeStatusAdapter(this);
        // With HORIZONTAL orientation the span count 2 is the number of rows, so items fill column
        // by column and the list scrolls sideways.
        GridLayoutManager manager = new GridLayoutManager(this, 2, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setAdapter(studentHomeStatusAdapter);
        recyclerView.setLayoutManager(manager);
        // Uses the list built in initData, so list must be non-null by the time initView calls
        // this.
        studentHomeStatusAdapter.addAll(list);

    }

    public void initWaveView() {



        // The border reuses the first of the two wave colors.
        waveView.setBorder(5, Color.parseColor("#B2EDF2"));
        // A ratio of 0.7 puts the water level at 70 percent of the view.
        waveView.setWaterLevelRatio(0.7f);
        waveView.setWaveColor(Color.parseColor("#B2EDF2"),Color.parseColor("#00C5D5"));
        // ObjectAnimator drives the "waveShiftRatio" property by name from 0 to 1 each second.
        // Linear interpolation and infinite repeats make the wave scroll at a steady speed with no
        // pause between cycles.
        waveShiftAnim = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 0f, 1f);
        waveShiftAnim.setRepeatCount(ObjectAnimator.INFINITE);
        waveShiftAnim.setDuration(1000);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        waveShiftAnim.start();
        waveView.setShowWave(true);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An animator with INFINITE repeats never ends on its own, so it is stopped together with
        // the screen.
        waveShiftAnim.cancel();
    }

    @OnClick(R.id.iv_title_return)
    public void onClick(View view) {
        // Only the return icon is bound to this handler, so the single case closes the screen.
        switch (view.getId()) {
            case R.id.iv_title_return:
                finish();
        }
    }
}
