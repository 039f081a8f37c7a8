/*
 * Fills the learning-statistics screen with sample content: a list topped by a header view,
 * holding ten identical rows, and bar charts drawn through BarChartManager from Math.random
 * values. initData builds the list first and then draws the charts, so bar heights differ on every
 * run. initBarChart draws two series on the vertical chart and initBar one series on the
 * horizontal chart. initHorizonBarChart builds the two-series layout for the horizontal chart.
 */
package com.solrolor.jiayiteacher.ui.learning.fragment;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.adapter.LearnStatusAdapter;
import com.solrolor.jiayiteacher.base.BaseFragment;
import com.solrolor.jiayiteacher.bean.BeanTest;
import com.solrolor.jiayiteacher.utils.BarChartManager;
import com.solrolor.jiayiteacher.views.PercentProgressBar;

import java.util.ArrayList;
import java.util.List;

public class LearnFragment extends BaseFragment {


    @BindView(R.id.ppb_study_right_percent)
    PercentProgressBar percentProgressBar;
    @BindView(R.id.ppb_study_right_store)
    PercentProgressBar storeProgressBar;
    @BindView(R.id.recycler_learn_right_percent)
    LRecyclerView recyclerView;
    @BindView(R.id.bar_chart_vertical)
    BarChart barChart;
    @BindView(R.id.bar_chart_horizon)
    HorizontalBarChart horizontalBarChart;
    @BindView(R.id.tv_learning_class_title)
    TextView tvLearnClassTitle;
    private LearnStatusAdapter learnStatusAdapter;
    private List<BeanTest> list;
    private LRecyclerViewAdapter lRecyclerViewAdapter;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_learn;
    }

    @Override
    public void initData() {

        list = new ArrayList<>();
        // Ten rows, each carrying the same text.
        for (int i = 0; i < 10; i++) {
            BeanTest beanTest = new BeanTest();
            beanTest.setString("李四");
            list.add(beanTest);
        }
        learnStatusAdapter = new LearnStatusAdapter(getContext());

        // Wrapping learnStatusAdapter in LRecyclerViewAdapter is what allows a header view above
        // its rows.
        lRecyclerViewAdapter = new LRecyclerViewAdapter(learnStatusAdapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The content root is passed only so the header gets layout parameters; attachToRoot is
        // false because addHeaderView attaches it instead.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.layout_right_percent_header, getActivity().findViewById(android.R.id.content), false);
        lRecyclerViewAdapter.addHeaderView(header);
        learnStatusAdapter.addAll(list);


        initBarChart();
        initBar();
    }

    public void initBarChart(){

        BarChartManager manager = new BarChartManager(barChart, 0);
        manager.setDescription("暂无数据");
        //设置x轴的数据
        ArrayList<Float> xValues = new ArrayList<>();
        // Five x positions, 0 to 4; each of the two series below supplies one value per position.
        for (int i = 0; i < 5; i++) {
            xValues.add((float) i);
        }

        //设置y轴的数据()
        List<List<Float>> yValues = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            //每个图表的Y值
            List<Float> yValue = new ArrayList<>();
            for (int j = 0; j < 5; j++) {
                // Each value falls in [0, 50), below the 50 passed as the first argument to
                // setYAxis.
                float value = (float) (Math.random() * 50);
                yValue.add(value);
            }
            yValues.add(yValue);
        }

        //颜色集合
        List<Integer> colours = new ArrayList<>();
        // The two colours and two names pair with the two series in yValues by index.
        colours.add(Color.parseColor("#51BAC3"));
        colours.add(Color.parseColor("#2A98FF"));

        //柱的名字集合
        List<String> names = new ArrayList<>();
        names.add("做题数");
        names.add("正确题数");

        //创建多组柱状图
        manager.showBarChart(xValues, yValues, names, colours);
        manager.setXAxis(5, 0, 5);
        manager.setYAxis(50, 0, 10);
    }

    public void initHorizonBarChart(){
        // Same data layout as initBarChart, drawn on the horizontal chart instead.
        BarChartManager manager = new BarChartManager(horizontalBarChart, 1);
        manager.setDescription("暂无数据");
        //设置x轴的数据
        ArrayList<Float> xValues = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            xValues.add((float) i);
        }

        //设置y轴的数据()
        List<List<Float>> yValues = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            //每个图表的Y值
            List<Float> yValue = new ArrayList<>();
            for (int j = 0; j < 5; j++) {
                float value = (float) (Math.random() * 50);
                yValue.add(value);
            }
            yValues.add(yValue);
        }

        //颜色集合
        List<Integer> colours = new ArrayList<>();
        colours.add(Color.parseColor("#51BAC3"));
        colours.add(Color.parseColor("#2A98FF"));

        //柱的名字集合
        List<String> names = new ArrayList<>();
        names.add("做题数");
        names.add("正确题数");

        //创建多组柱状图
        manager.showBarChart(xValues, yValues, names, colours);
        manager.setXAxis(5, 0, 5);
        manager.setYAxis(50, 0, 10);
    }

    private void initBar() {
        //显示自定义横向柱状图
        BarChartManager manager = new BarChartManager(horizontalBarChart, 1);
        manager.setDescription("暂无数据");
        //设置x轴的数据
        ArrayList<Float> xValues = new ArrayList<>();
        //设置y轴的数据
        ArrayList<Float> yValues = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            // Here x runs 1 to 5 rather than 0 to 4, and each y value falls in [0, 100).
            xValues.add(i + 1f);

            float value = (float) (Math.random() * 100);
            yValues.add(value);
        }
        //创建一组柱状图
        manager.showBarChart(xValues, yValues, "知识点正确率", Color.parseColor("#51BAC3"));

    }
}
