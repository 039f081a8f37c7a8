package com.solrolor.jiayiteacher.utils;

import com.github.mikephil.charting.charts.BarChart;

import java.util.Collections;
import java.util.List;

/**
 * Fills a BarChart (or HorizontalBarChart) with one or several bar series.
 * type 0: vertical bars; type 1: horizontal bars, each labelled with its value.
 */
public class BarChartManager {

    private BarChart barChart;

    public BarChartManager(BarChart barChart, int type) {
        this.barChart = barChart;
        barChart.setDrawValues(type == 1);
    }

    public void setDescription(String text) {
        barChart.setDescription(text);
    }

    /**
     * 多组柱状图：yAxisValues.get(i) 是第 i 组在各 x 位置上的值，颜色 colours.get(i)，名字 labels.get(i)
     */
    public void showBarChart(List<Float> xAxisValues, List<List<Float>> yAxisValues, List<String> labels, List<Integer> colours) {
        barChart.setData(xAxisValues, yAxisValues, labels, colours);
    }

    /**
     * 单组柱状图
     */
    public void showBarChart(List<Float> xAxisValues, List<Float> yAxisValues, String label, int color) {
        barChart.setData(xAxisValues, Collections.singletonList(yAxisValues),
                Collections.singletonList(label), Collections.singletonList(color));
    }

    public void setXAxis(float max, float min, int labelCount) {
        barChart.setXAxisRange(min, max, labelCount);
    }

    public void setYAxis(float max, float min, int labelCount) {
        barChart.setYAxisRange(min, max, labelCount);
    }
}
