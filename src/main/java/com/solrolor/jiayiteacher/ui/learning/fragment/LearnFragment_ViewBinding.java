/*
 * Connects LearnFragment's view fields to views found by id under a given root view, and clears
 * them again on unbind. The constructor fills six fields and unbind nulls the same six and drops
 * its target, so a second unbind call throws IllegalStateException.
 */
package com.solrolor.jiayiteacher.ui.learning.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.views.PercentProgressBar;

public class LearnFragment_ViewBinding implements Unbinder {
  private LearnFragment target;

  @UiThread
  public LearnFragment_ViewBinding(LearnFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent from the
    // layout or the view has another class, so a layout mismatch fails at bind time rather than
    // later.
    target.tvLearnClassTitle = Utils.findRequiredViewAsType(source, R.id.tv_learning_class_title, "field 'tvLearnClassTitle'", TextView.class);
    target.percentProgressBar = Utils.findRequiredViewAsType(source, R.id.ppb_study_right_percent, "field 'percentProgressBar'", PercentProgressBar.class);
    target.storeProgressBar = Utils.findRequiredViewAsType(source, R.id.ppb_study_right_store, "field 'storeProgressBar'", PercentProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_learn_right_percent, "field 'recyclerView'", LRecyclerView.class);
    target.horizontalBarChart = Utils.findRequiredViewAsType(source, R.id.bar_chart_horizon, "field 'horizontalBarChart'", HorizontalBarChart.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.bar_chart_vertical, "field 'barChart'", BarChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes the null check above reject every later call.
    this.target = null;

    target.tvLearnClassTitle = null;
    target.percentProgressBar = null;
    target.storeProgressBar = null;
    target.recyclerView = null;
    target.horizontalBarChart = null;
    target.barChart = null;
  }
}
