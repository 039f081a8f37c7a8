/*
 * Shows one class's detail as three swipeable tabs: upcoming lessons, finished lessons and
 * students. initData reads classId from the launching intent and builds the three fragments, each
 * carrying classId in its arguments, plus the pager adapter. initView then sets the title from the
 * className extra, builds the tab strip and attaches that adapter, so initData must already have
 * run. The tab strip and the pager are linked both ways: tapping a title selects its page, and
 * pager changes move the indicator.
 */
package com.solrolor.jiayiteacher.ui.teach.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.adapter.ClassFragAdapter;
import com.solrolor.jiayiteacher.api.Constant;
import com.solrolor.jiayiteacher.base.BaseActivity;
import com.solrolor.jiayiteacher.base.BaseFragment;
import com.solrolor.jiayiteacher.ui.teach.fragment.ClassUnFragment;
import com.solrolor.jiayiteacher.ui.teach.fragment.StudentFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * @explain 课程详情
 */
public class ClassDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.indicator_class)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewpager_class)
    ViewPager viewPager;

    /**
     * Tab titles in page order; title i labels fragment i in listFragment, so both lists must stay
     * the same length and order.
     */
    private List<String> listTitle;
    private List<BaseFragment> listFragment;
    private ClassFragAdapter classFragAdapter;
    /**
     * Position of the selected page, updated on every page change. initMagicIndicator starts the
     * pager and the indicator on it, which is page 0 on first display.
     */
    private int index = 0;
    private String classId;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_class_detail;
    }

    @Override
    protected void initData() {
        super.initData();
        // getExtras() returns null when the intent carries no extras, so whoever starts this
        // activity must pass a classId bundle, as ClassesActivity does.
        classId = getIntent().getExtras().getString("classId");
        listTitle = new ArrayList<String>();
        listFragment = new ArrayList<BaseFragment>();
        listTitle.add("待上课程");
        listTitle.add("已上课程");
        listTitle.add("学生");
        // Index i matches listTitle: 0 is upcoming lessons (CLASS_UN_ATTEND), 1 is finished
        // lessons (CLASS_ATTEND), and 2 is the student list, which gets no classType.
        for (int i = 0; i < 3; i++) {
            BaseFragment baseFragment = null;
            Bundle bundle = new Bundle();
            if (i == 0) {
                baseFragment = new ClassUnFragment();
                // The first two tabs use the same fragment class and differ only in this classType
                // argument.
                bundle.putInt("classType", Constant.CLASS_UN_ATTEND);
            } else if (i == 1) {
                baseFragment = new ClassUnFragment();
                bundle.putInt("classType", Constant.CLASS_ATTEND);
            } else {
                baseFragment = new StudentFragment();
            }
            // Every tab, including the student list, receives the same classId.
            bundle.putString("classId", classId);
            baseFragment.setArguments(bundle);
            listFragment.add(baseFragment);
        }
        classFragAdapter = new ClassFragAdapter(getSupportFragmentManager(), listFragment);
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitleName.setText(getIntent().getExtras().getString("className"));
        initMagicIndicator();
        viewPager.setAdapter(classFragAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                index = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 初始化 MagicIndicator 通过 ViewPager 显示不同的Fragment
     */
    public void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The number of titles sets the number of tabs, so it must equal the number of
                // fragments in the adapter.
                return listTitle.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#999999"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#4FB8C1"));
                colorTransitionPagerTitleView.setTextSize(14);
                colorTransitionPagerTitleView.setText(listTitle.get(position));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(position);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#4FB8C1"));
                // In wrap-content mode the underline is as wide as the title text rather than the
                // whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator, so the underline and
        // title colours follow swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // Selecting the page it is already on fires no page-change callback, so the indicator is
        // also told directly which title to highlight.
        viewPager.setCurrentItem(index);
        magicIndicator.onPageSelected(index);
        // A limit of 3 keeps the fragments for all three pages alive, so switching tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(3);
    }

    @OnClick({R.id.iv_title_return})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_return:
                finish();
                break;
        }
    }
}
