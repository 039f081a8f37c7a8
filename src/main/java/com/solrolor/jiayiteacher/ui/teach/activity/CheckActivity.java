/*
 * An attendance screen with three swipeable tabs, in order sign-in, sign-out and open materials.
 * initData creates one fragment per tab and gives each the tab index plus the className,
 * courseName and classLessonId extras of the launching intent. initView uses the title and
 * fragment lists built in initData, so initData has to run first. initMagicIndicator then links a
 * tab strip to the pager, and the page listener records the selected tab in index.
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
import com.solrolor.jiayiteacher.base.BaseActivity;
import com.solrolor.jiayiteacher.base.BaseFragment;
import com.solrolor.jiayiteacher.ui.teach.fragment.OpenDataFragment;
import com.solrolor.jiayiteacher.ui.teach.fragment.SignInOutFragment;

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

public class CheckActivity extends BaseActivity {

    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.indicator_check)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewpager_check)
    ViewPager viewPager;

    private ClassFragAdapter classFragAdapter;
    private List<String> listTitle;
    private List<BaseFragment> listFragment;
    private Bundle bundleOut;
    /**
     * The selected page, updated by the page listener. It is 0 when initMagicIndicator reads it,
     * so the first tab shows at start.
     */
    private int index=0;
    @Override
    protected int setLayoutId() {
        return R.layout.activity_check;
    }

    @Override
    protected void initData() {
        super.initData();
        //获取fragment参数
        bundleOut = getIntent().getExtras();

        listTitle = new ArrayList<>();
        listFragment = new ArrayList<>();

        listTitle.add("上课签到");
        listTitle.add("下课签退");
        listTitle.add("开放资料");
        // Positions 0 and 1 both get SignInOutFragment, and the index argument tells them apart.
        // Position 2 gets OpenDataFragment, matching the title order above.
        for (int i = 0; i < 3; i++) {
            BaseFragment baseFragment =null;
            if (i==2)
                baseFragment = new OpenDataFragment();
            else
                baseFragment = new SignInOutFragment();

            Bundle bundle = new Bundle();
            // Every fragment receives the same three extras and differs only in index.
            bundle.putInt("index", i);
            bundle.putString("className",bundleOut.getString("className"));
            bundle.putString("courseName",bundleOut.getString("courseName"));
            bundle.putString("classLessonId",bundleOut.getString("classLessonId"));
            baseFragment.setArguments(bundle);
            listFragment.add(baseFragment);
        }
        classFragAdapter = new ClassFragAdapter(getSupportFragmentManager(), listFragment);
    }
    @Override
    protected void initView() {
        super.initView();
        tvTitleName.setText("考勤");


        initMagicIndicator();
        viewPager.setAdapter(classFragAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                index=position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    /**
     * 初始化滑动导航条
     */
    public void initMagicIndicator() {
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from listTitle, so titles and fragments must stay the same
                // length.
                return listTitle.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#999999"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#4FB8C1"));
                colorTransitionPagerTitleView.setTextSize(14);
                colorTransitionPagerTitleView.setText(listTitle.get(i));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // i is final so this click handler can capture it and jump the pager to
                        // its own tab.
                        viewPager.setCurrentItem(i);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(Color.parseColor("#4FB8C1"));
                // MODE_WRAP_CONTENT sizes the underline to the title text instead of the whole
                // tab.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection events to the indicator.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // The pager and the indicator are both set to index, so the highlight is right before any
        // swipe.
        viewPager.setCurrentItem(index);
        magicIndicator.onPageSelected(index);
        // A limit of 3 keeps all three fragments alive, because only two pages are ever off
        // screen.
        viewPager.setOffscreenPageLimit(3);
    }

    @OnClick(R.id.iv_title_return)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_return:
                finish();
                break;
        }
    }
}
