/*
 * Lets a teacher pick a day on a calendar and lists that day's lessons; tapping a lesson opens its
 * attendance screen. Selecting a date, pulling to refresh or tapping the retry view each calls
 * getCourseDate with the selected day formatted as yyyy-MM-dd. Its result switches the loading
 * manager between content, empty and retry states. getDatesHaveClass runs once, from initView, to
 * mark the dates returned by the server on the calendar. A tapped lesson's name, intro, external
 * id and time go into a bundle, and which screen opens depends on whether the lesson is finished.
 */
package com.solrolor.jiayiteacher.ui.teach.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.adapter.TableListAdapter;
import com.solrolor.jiayiteacher.api.Constant;
import com.solrolor.jiayiteacher.api.TeachRequestService;
import com.solrolor.jiayiteacher.base.BaseActivity;
import com.solrolor.jiayiteacher.bean.CourseDateBean;
import com.solrolor.jiayiteacher.bean.DatesListBean;
import com.solrolor.jiayiteacher.ui.loadsir.LoadingAndRetryManager;
import com.solrolor.jiayiteacher.ui.loadsir.OnLoadingAndRetryListener;
import com.solrolor.jiayiteacher.utils.IntentActivityUtils;
import com.solrolor.jiayiteacher.utils.RetrofitClient;
import com.solrolor.jiayiteacher.utils.TimeUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Retrofit;

public class CheckTableActivity extends BaseActivity implements CalendarView.OnDateSelectedListener, CalendarView.OnYearChangeListener, View.OnClickListener {
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_month_day)
    TextView mTextMonthDay;
    @BindView(R.id.tv_year)
    TextView mTextYear;
    @BindView(R.id.tv_lunar)
    TextView mTextLunar;
    @BindView(R.id.rl_tool)
    RelativeLayout mRelativeTool;
    @BindView(R.id.tv_current_day)
    TextView mTextCurrentDay;
    @BindView(R.id.fl_current)
    FrameLayout flCurrent;
    @BindView(R.id.recycler_calender)
    LRecyclerView recyclerView;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.calendarLayout)
    CalendarLayout mCalendarLayout;
    @BindView(R.id.relative_calender)
    RelativeLayout relativeCalender;

    /**
     * Wraps recyclerView and swaps it for loading, empty or retry views.
     */
    private LoadingAndRetryManager mLoadingAndRetryManager;
    /**
     * Year shown in the header and passed to the year picker. It starts as the current year and
     * follows each selected date.
     */
    private int mYear;
    private TableListAdapter tableListAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * The lesson request in flight. It is disposed before a new one starts and in onDestroy.
     */
    private Disposable courseDisposable;
    /**
     * Marked dates built from the server's schedule list. The list is appended to, then handed
     * whole to the calendar.
     */
    List<Calendar> schemes = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_check_table;
    }

    @Override
    protected void initData() {
        super.initView();

    }

    @Override
    protected void initView() {
        super.initData();
        tvTitleName.setText("考勤  课表");
        // The retry view's click is wired through setRetryEvent, which refetches the selected
        // date.
        mLoadingAndRetryManager = LoadingAndRetryManager.generate(recyclerView, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                CheckTableActivity.this.setRetryEvent(retryView);
            }
        });

        mTextMonthDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches open the year picker. Only when the calendar layout is expanded
                // are the lunar and year labels hidden and the header switched to the year alone.
                if (!mCalendarLayout.isExpand()) {
                    mCalendarView.showYearSelectLayout(mYear);
                } else {
                    mCalendarView.showYearSelectLayout(mYear);
                    mTextLunar.setVisibility(View.GONE);
                    mTextYear.setVisibility(View.GONE);
                    mTextMonthDay.setText(String.valueOf(mYear));
                }
            }
        });
        flCurrent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarView.scrollToCurrent();
            }
        });
        mCalendarView.setOnDateSelectedListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mTextYear.setText(String.valueOf(mCalendarView.getCurYear()));
        mYear = mCalendarView.getCurYear();
        mTextMonthDay.setText(mCalendarView.getCurMonth() + "月" + mCalendarView.getCurDay() + "日");
        mTextLunar.setText("今日");
        mTextCurrentDay.setText(String.valueOf(mCalendarView.getCurDay()));
        mCalendarView.getCurDay();
        tableListAdapter = new TableListAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(tableListAdapter);
        recyclerView.setAdapter(mLRecyclerViewAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.forceToRefresh();
        // One bundle is reused for every tap; each tap overwrites the same four keys before
        // starting the next screen.
        final Bundle bundle = new Bundle();
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                bundle.putString("className", tableListAdapter.getDataList().get(position).getClassName());
                // The lesson's intro is passed as courseName, and its external id as
                // classLessonId, which CheckManageActivity sends with its request.
                bundle.putString("courseName", tableListAdapter.getDataList().get(position).getIntro());
                bundle.putString("classLessonId", tableListAdapter.getDataList().get(position).getExternalId());
                bundle.putString("classTime",tableListAdapter.getDataList().get(position).getClass_time());
                // Only an is_finished of exactly "1" opens the attendance list. Any other value,
                // including null, opens CheckActivity.
                if ("1".equals(tableListAdapter.getDataList().get(position).getIs_finished())) {
                    IntentActivityUtils.getIntentUtils().startActivity(CheckTableActivity.this, CheckManageActivity.class, bundle);
                } else {
                    IntentActivityUtils.getIntentUtils().startActivity(CheckTableActivity.this, CheckActivity.class, bundle);
                }
            }
        });
        recyclerView.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Clearing before the fetch matters because onNext appends with addAll rather than
                // replacing.
                tableListAdapter.clear();
                mLRecyclerViewAdapter.notifyDataSetChanged();
                getCourseDate(getStringDate(mCalendarView.getSelectedCalendar()));
            }
        });
        // Initial load for whichever date the calendar has selected, followed by the one-off
        // request for marked dates.
        getCourseDate(getStringDate(mCalendarView.getSelectedCalendar()));
        getDatesHaveClass();
    }

    @OnClick({R.id.iv_title_return})
    @Override
    public void onClick(View view) {
        // Only the back arrow is handled here; it closes the screen.
        switch (view.getId()) {
            case R.id.iv_title_return:
                finish();
                break;

        }
    }

    private void getCourseDate(String date) {
        // Both a progress dialog and the loading view are shown. onNext and onError each dismiss
        // the dialog. A request still running for an earlier date is cancelled, so its lessons
        // are not added to this date's list.
        if (courseDisposable != null) courseDisposable.dispose();
        showProgressDialog();
        mLoadingAndRetryManager.showLoading();
        Retrofit retrofit = RetrofitClient.getRetrofit();
        TeachRequestService teachRequestService = retrofit.create(TeachRequestService.class);
        Observable<CourseDateBean> observable = teachRequestService.getCourseDate(token,  date);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CourseDateBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        courseDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull CourseDateBean courseDateBean) {
                        dismissProgressDialog();
                        // A null or empty obj counts as no lessons: the list is hidden and the
                        // empty view shown, with pull to refresh left enabled.
                        if (courseDateBean.getObj() != null && courseDateBean.getObj().size() != 0) {
                            mLoadingAndRetryManager.showContent();
                            recyclerView.setVisibility(View.VISIBLE);
                            addItems(courseDateBean.getObj());
                            // The page size constant is passed to end the refresh state, and load
                            // more is then enabled.
                            recyclerView.refreshComplete(Constant.PAGE_SIZE);

                            recyclerView.setLoadMoreEnabled(true);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            recyclerView.setNoMore(true);
                            recyclerView.setPullRefreshEnabled(true);
                            mLoadingAndRetryManager.showEmpty();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissProgressDialog();
                        // On failure the retry view replaces the list, and its click calls
                        // getCourseDate again.
                        mLoadingAndRetryManager.showRetry();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 获取存在课程的日期
     */
    private void getDatesHaveClass() {
        Retrofit retrofit = RetrofitClient.getRetrofit();
        TeachRequestService teachRequestService = retrofit.create(TeachRequestService.class);
        // Errors from this request are ignored, so the calendar then shows no marks.
        Observable<DatesListBean> observable = teachRequestService.getDatesHaveClass(token);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DatesListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(DatesListBean datesListBean) {
                        if (datesListBean.getObj() != null && datesListBean.getObj().getSchedule() != null) {
                            for (int i = 0; i < datesListBean.getObj().getSchedule().size(); i++) {
                                String strTime = datesListBean.getObj().getSchedule().get(i);
                                // TimeUtils splits each date string into year, month and day. The
                                // day is marked with the given colour and text label.
                                schemes.add(getSchemeCalendar(TimeUtils.getYear(strTime), TimeUtils.getMonth(strTime), TimeUtils.getDay(strTime), 0xFFFF0000, "课"));
                            }
                            // The whole accumulated list is passed to the calendar at once.
                            mCalendarView.setSchemeDate(schemes);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending lesson request so its callback cannot update the views of a destroyed
        // activity.
        if (courseDisposable != null) courseDisposable.dispose();
    }

    public void setRetryEvent(View retryView) {
        // The retry layout must contain errorStateRelativeLayout. The click refetches whichever
        // date is selected at the moment of the tap.
        View view = retryView.findViewById(R.id.errorStateRelativeLayout);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCourseDate(getStringDate(mCalendarView.getSelectedCalendar()));
            }
        });
    }

    /**
     * Builds a marked day from the given date parts. Besides the main scheme colour and text, it
     * adds three entries to the scheme list: one default Scheme and two with a second fixed colour
     * and their own labels.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        calendar.addScheme(new Calendar.Scheme());
        calendar.addScheme(0xFF008800, "假");
        calendar.addScheme(0xFF008800, "节");
        return calendar;
    }

    @Override
    public void onDateSelected(Calendar calendar, boolean isClick) {
        mTextLunar.setVisibility(View.VISIBLE);
        mTextYear.setVisibility(View.VISIBLE);
        mTextMonthDay.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
        mTextYear.setText(String.valueOf(calendar.getYear()));
        mTextLunar.setText(calendar.getLunar());
        mYear = calendar.getYear();
        // The listener is registered in initView before the adapter is created, so a selection
        // arriving before then only updates the header.
        if (tableListAdapter != null) {
            tableListAdapter.clear();
            mLRecyclerViewAdapter.notifyDataSetChanged();
            getCourseDate(getStringDate(calendar));
        }
    }

    @Override
    public void onYearChange(int year) {
        mTextMonthDay.setText(String.valueOf(year));
    }

    private void addItems(List<CourseDateBean.ObjBean> list) {
        // Appends to what the adapter already holds, so callers clear it first.
        tableListAdapter.addAll(list);
    }

    /**
     * 将日历日期格式化为 yyyy-MM-dd
     */
    private String getStringDate(Calendar calendar) {
        // The Date constructor takes the year minus 1900 and a zero-based month. Year Y, month M,
        // day D becomes Date(Y-1900, M-1, D), which formats back as Y-MM-DD with two-digit month
        // and day, so the calendar's month is treated as one-based. Date and formatter share the
        // default time zone, so the day does not shift.
        Date date = new Date(calendar.getYear() - 1900, calendar.getMonth() - 1, calendar.getDay());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }
}
