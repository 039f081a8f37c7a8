/*
 * A screen for binding a homework to one or more class and lesson pairs and passing them on to
 * SelectWorkTypeActivity. initView sets up the list, and in update mode getBindBottomList loads
 * existing bindings into the adapter and seeds the two comma-joined id strings. The two public
 * consumer fields record the picked class and lesson and show their names. The add button checks
 * the inputs, and insertBindData then prepends a pair unless it is a duplicate. The OK button
 * forwards the name, the id strings and the bind type. A lesson can be picked only after a class
 * has been picked.
 */
package com.solrolor.jiayiteacher.ui.teach.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.adapter.BindWorkAdapter;
import com.solrolor.jiayiteacher.api.Constant;
import com.solrolor.jiayiteacher.api.TeachRequestService;
import com.solrolor.jiayiteacher.base.BaseActivity;
import com.solrolor.jiayiteacher.bean.BindBottomListBean;
import com.solrolor.jiayiteacher.bean.BindClassCourseBean;
import com.solrolor.jiayiteacher.bean.ClassCourseBean;
import com.solrolor.jiayiteacher.bean.MyClassBean;
import com.solrolor.jiayiteacher.utils.IntentActivityUtils;
import com.solrolor.jiayiteacher.utils.RetrofitClient;
import com.solrolor.jiayiteacher.utils.ToastUtils;
import com.solrolor.jiayiteacher.views.BindDropWindow;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

public class BindHomeworkActivity extends BaseActivity {

    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.et_bind_work_name)
    EditText etBindWorkName;
    @BindView(R.id.tv_bind_select_class)
    TextView tvBindSelectClass;
    @BindView(R.id.tv_bind_select_course)
    TextView tvBindSelectCourse;
    @BindView(R.id.recycler_bind_homw)
    LRecyclerView recyclerView;

    /**
     * Comma-joined class ids in the order the pairs were added, such as "a" and then "a,b". It
     * stays null until the first pair is added or preloaded.
     */
    private String classIds;
    /**
     * Lesson ids joined the same way, so entry n here belongs with entry n of classIds.
     */
    private String classLessonIds;
    /**
     * The class picked most recently, set by consumerClass and read by the lesson picker and by
     * insertBindData.
     */
    private MyClassBean.ObjBean.ListBean listClassBean;
    /**
     * The lesson picked most recently, set by consumerCourse.
     */
    private ClassCourseBean.ObjBean.ListBean listCourseBean;
    private BindDropWindow bindDropWindow;
    /**
     * Collects the pairs loaded from the server before they are handed to the adapter in one
     * addAll call.
     */
    private List<BindClassCourseBean> listBindList=new ArrayList<>();
    private BindWorkAdapter bindWorkAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * A single bundle reused on every OK press, so each press overwrites its keys.
     */
    private Bundle bundle;
    /**
     * The preload request's subscription, held so onDestroy can stop its callbacks.
     */
    private Disposable bindDisposable;
    @Override
    protected int setLayoutId() {
        return R.layout.activity_bind_homework;
    }
    @Override
    protected void initView() {
        super.initView();
        tvTitleName.setText("绑定作业集");
        bundle=new Bundle();
        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.color_DCDCDC)
                .build();
        //初始化适配器
        bindWorkAdapter = new BindWorkAdapter(this);
        recyclerView.addItemDecoration(divider);
        // Pull-to-refresh is off, so the list changes only through the add button or the preload.
        recyclerView.setPullRefreshEnabled(false);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(bindWorkAdapter);
        recyclerView.setAdapter(mLRecyclerViewAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        recyclerView.setLoadingMoreProgressStyle(22);

        // The launching intent must carry extras. Existing bindings are fetched only when bindType
        // equals BIND_HOMEWORK_UPDATE.
        if (getIntent().getExtras().getInt("bindType",Constant.INTENT_INT_DEFAULT)==Constant.BIND_HOMEWORK_UPDATE){
            getBindBottomList();
        }
    }

    @OnClick({R.id.iv_title_return, R.id.tv_bind_select_class, R.id.tv_bind_select_course,R.id.bt_bind_add,R.id.bt_bind_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_return:
                finish();
                break;
            case R.id.bt_bind_add:
                // The checks run in order (name, class text, lesson text), and only the first
                // empty field shows its toast.
                if (TextUtils.isEmpty(etBindWorkName.getText())) {
                    ToastUtils.ToastMessage(mContext, "请输入作业名称");
                } else if (TextUtils.isEmpty(tvBindSelectClass.getText())) {
                    ToastUtils.ToastMessage(mContext, "请选择班级");
                } else if (TextUtils.isEmpty(tvBindSelectCourse.getText())) {
                    ToastUtils.ToastMessage(mContext, "请选择课次");
                } else {
                    insertBindData();
                }
                break;
            case R.id.bt_bind_ok:
                // This step only checks that a pair has been added or preloaded. The ids passed on
                // are whatever pairs have been added so far.
                if (classIds==null||classLessonIds==null){
                    ToastUtils.ToastMessage(mContext,"请添加作业");
                }else {
                    bundle.putString("name",etBindWorkName.getText().toString());
                    bundle.putString("classIds",classIds);
                    // getInt without a default gives 0 when the key is absent.
                    bundle.putInt("bindType",getIntent().getExtras().getInt("bindType"));
                    bundle.putString("classLessonIds",classLessonIds);
                    IntentActivityUtils.getIntentUtils().startActivity(BindHomeworkActivity.this, SelectWorkTypeActivity.class,bundle);
                }
                break;
            //选择班级
            case R.id.tv_bind_select_class:
                // A new drop window is built on every tap. The class list needs no parent id, so
                // null is passed.
                bindDropWindow = new BindDropWindow(BindHomeworkActivity.this, Constant.CLASS_TYPE, null);
                bindDropWindow.showAsDropDown(tvBindSelectClass);
                break;
            //选择课次
            case R.id.tv_bind_select_course:
                //先判断是否选择班级
                if (listClassBean == null)
                    ToastUtils.ToastMessage(mContext, "请先选择班级");
                else {
                    bindDropWindow = new BindDropWindow(BindHomeworkActivity.this, Constant.COURSE_TYPE, listClassBean.getClassId());
                    bindDropWindow.showAsDropDown(tvBindSelectCourse);
                }
                break;
        }
    }

//    监听选择的课次

    public Consumer<ClassCourseBean.ObjBean.ListBean> consumerCourse = new Consumer<ClassCourseBean.ObjBean.ListBean>() {
        @Override
        public void accept(@NonNull ClassCourseBean.ObjBean.ListBean listBean) throws Exception {
            listCourseBean=listBean;
            tvBindSelectCourse.setText(listBean.getIntro());
        }
    };

//    监听选择的班级
    public Consumer<MyClassBean.ObjBean.ListBean> consumerClass = new Consumer<MyClassBean.ObjBean.ListBean>() {
        @Override
        public void accept(@NonNull MyClassBean.ObjBean.ListBean listBean) throws Exception {
            listClassBean=listBean;
            tvBindSelectClass.setText(listBean.getName());
        }
    };


    /**
     * Runs only after onClick's text checks. It reads both picked beans and builds a row from
     * their names and ids.
     */
    private void insertBindData() {
        BindClassCourseBean bindClassCourseBean=new BindClassCourseBean();
        bindClassCourseBean.className=listClassBean.getName();
        bindClassCourseBean.classId=listClassBean.getClassId();
        bindClassCourseBean.courseName=listCourseBean.getIntro();
        bindClassCourseBean.courseId=listCourseBean.getExternalId();

        // A pair is a duplicate when both its class id and its lesson id match an existing row.
        // The method then returns before the list or the id strings change.
        if (bindWorkAdapter.getDataList()!=null){
            for (int i=0;i<bindWorkAdapter.getDataList().size();i++){
                if (listClassBean.getClassId().equals(bindWorkAdapter.getDataList().get(i).getClassId())&&listCourseBean.getExternalId().equals(bindWorkAdapter.getDataList().get(i).getCourseId())){
                    ToastUtils.ToastMessage(mContext,"此课程课次已被绑定，不能重复添加");
                    return;
                }
            }
        }


        // New rows go to the top while ids go to the end. For example, adding A and then B shows B
        // above A, but classIds reads "A,B".
        bindWorkAdapter.getDataList().add(0,bindClassCourseBean);
        bindWorkAdapter.notifyDataSetChanged();
        bindWorkAdapter.notifyItemInserted(0);
        bindWorkAdapter.notifyItemRangeChanged(0,0+bindWorkAdapter.getDataList().size());
        // Shows the list again, since the preload hides it when no bindings exist.
        recyclerView.setVisibility(View.VISIBLE);
        //当下面列表内容改变时动态添加班级和课次id数据
        if (classIds==null)
            classIds=listClassBean.getClassId();
        else
            classIds+=","+listClassBean.getClassId();

        if (classLessonIds==null)
            classLessonIds=listCourseBean.getExternalId();
        else
            classLessonIds+=","+listCourseBean.getExternalId();
    }

//    获取绑定作业列表
    private void getBindBottomList() {
        // The dialog is dismissed in onNext or onError. Fetches the bindings for the homeWorkId
        // extra on the io scheduler and handles the result on the main thread.
        showProgressDialog();
        Retrofit retrofit = RetrofitClient.getRetrofit();
        TeachRequestService service = retrofit.create(TeachRequestService.class);
        Observable<BindBottomListBean> observable = service.getBindHomeList(token,getIntent().getExtras().getInt("homeWorkId"));

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BindBottomListBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        bindDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull BindBottomListBean bindBottomListBean) {
                        dismissProgressDialog();

                        // With no bound classes, the list is hidden until a pair is added and both id
                        // strings stay null.
                        if (bindBottomListBean.getObj().getClassIds()==null||bindBottomListBean.getObj().getClassIds().size()==0)
                            recyclerView.setVisibility(View.GONE);
                        else {
                            // Index i is used across classIds, classInfo and classLessonInfo, so
                            // the server lists are expected to line up entry for entry.
                            for (int i=0;i<bindBottomListBean.getObj().getClassIds().size();i++){
                                BindClassCourseBean bindClassCourseBean=new BindClassCourseBean();
                                bindClassCourseBean.className=bindBottomListBean.getObj().getClassInfo().get(i).getName();
                                bindClassCourseBean.classId=bindBottomListBean.getObj().getClassInfo().get(i).getExternalId();

                                bindClassCourseBean.courseName=bindBottomListBean.getObj().getClassLessonInfo().get(i).getIntro();
                                bindClassCourseBean.courseId=bindBottomListBean.getObj().getClassLessonInfo().get(i).getExternalId();
                                listBindList.add(bindClassCourseBean);

                                // classIds is null only on the first pass, where i is 0, so get(0)
                                // and get(i) pick the same entry.
                                if (classIds==null)
                                    classIds=bindBottomListBean.getObj().getClassIds().get(0);
                                else
                                    classIds+=","+bindBottomListBean.getObj().getClassIds().get(i);
                                
                                if (classLessonIds==null)
                                    classLessonIds=bindBottomListBean.getObj().getClassLessonIds().get(0);
                                else
                                    classLessonIds+=","+bindBottomListBean.getObj().getClassLessonIds().get(i);
                            }
//                            加载绑定之前列表数据
                            bindWorkAdapter.addAll(listBindList);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On failure the dialog is dismissed and the user is told. The list stays empty
                        // and the id strings stay null.
                        dismissProgressDialog();
                        ToastUtils.ToastMessage(mContext, "加载失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a late response from touching views after the screen is gone.
        if (bindDisposable != null) bindDisposable.dispose();
    }
}
