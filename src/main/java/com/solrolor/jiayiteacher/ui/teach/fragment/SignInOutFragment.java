/*
 * Lists a class lesson's students in a letter-indexed list where the teacher marks students for
 * sign-in (index 0) or sign-out (any other index) and submits them as a batch. initData reads the
 * arguments, initView builds the list, and getStudent then fetches rows and hands the same
 * response list to the adapter, the suspension decoration and the index bar. Two maps, each keyed
 * and valued by attend id, carry the selection state: attendIdMap holds checked students, and
 * allAttendIdMap starts with every loaded student and loses ids as they are checked or confirmed.
 * Confirm turns both maps into id strings and calls signInById or signOutById, whose responses
 * clear the adapter and attendIdMap and reload through getStudent.
 */
package com.solrolor.jiayiteacher.ui.teach.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.adapter.HeaderRecyclerAndFooterWrapperAdapter;
import com.solrolor.jiayiteacher.adapter.SignInOutAdapter;
import com.solrolor.jiayiteacher.api.Constant;
import com.solrolor.jiayiteacher.api.TeachRequestService;
import com.solrolor.jiayiteacher.base.BaseFragment;
import com.solrolor.jiayiteacher.bean.BaseBean;
import com.solrolor.jiayiteacher.bean.StudentSignBean;
import com.solrolor.jiayiteacher.listener.OnSelectRadioListener;
import com.solrolor.jiayiteacher.ui.loadsir.LoadingAndRetryManager;
import com.solrolor.jiayiteacher.ui.loadsir.OnLoadingAndRetryListener;
import com.solrolor.jiayiteacher.utils.RetrofitClient;
import com.solrolor.jiayiteacher.utils.StringUtils;
import com.solrolor.jiayiteacher.utils.ToastUtils;
import com.solrolor.jiayiteacher.utils.ViewHolder;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignInOutFragment extends BaseFragment {
    @BindView(R.id.recycler_sign_in)
    RecyclerView recyclerView;
    @BindView(R.id.indexSignBar)
    IndexBar indexBar;
    @BindView(R.id.tvSignSideBarHint)
    TextView tvSideBarHint;
    @BindView(R.id.tv_sign_class_name)
    TextView tvSignClassName;
    @BindView(R.id.tv_sign_course_name)
    TextView tvSignCourseName;
    @BindView(R.id.bt_sign_confirm)
    Button btSignConfirm;
    @BindView(R.id.bt_sign_all)
    Button btSignAll;
    /**
     * Empty list given to the decoration and index bar during setup so they have a source before
     * the first load; onNext later hands both the response list itself instead of filling this
     * one.
     */
    private List<StudentSignBean.ObjBean> mDatas = new ArrayList<>();
    private SignInOutAdapter signInOutAdapter;
    private SuspensionDecoration mDecoration;
    private LinearLayoutManager mManager;
    private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
    private LoadingAndRetryManager mLoadingAndRetryManager;
    private Bundle bundle;
    /**
     * 0 selects sign-in mode (button text, which request confirm sends, which status preselects
     * rows) and any other value selects sign-out; it is also sent with the student query.
     */
    private int index;
    private Map<String, String> attendIdMap;     //存放所有设置为签到或者签退的被选中的学生Map
    private String attendIds;//存放所有设置为签到或者签退的被选中的学生Id的字符串
    private String noAttendIds;//存放所有没有设置签到状态的Id的字符串
    /**
     * Filled with every loaded id in onNext; an id leaves when its row is checked and comes back
     * when unchecked, and confirm strips every selected id, so what remains are students left
     * unselected.
     */
    private Map<String, String> allAttendIdMap;
    /**
     * Holds only the subscription of the latest getStudent call, since onSubscribe overwrites it;
     * the sign-in and sign-out requests keep no handle here.
     */
    private Disposable disposable;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_sign_in_out;
    }

    @Override
    public void initData() {
        // Arguments are required: a null bundle throws on this line. The keys read are index,
        // className, courseName and classLessonId.
        bundle = getArguments();
        index = bundle.getInt("index");
        attendIdMap = new HashMap<>();
        allAttendIdMap = new HashMap<>();
        // initView must run first because getStudent uses mLoadingAndRetryManager, the adapters
        // and the decoration that initView creates.
        initView();
        getStudent();
    }

    public void initView() {
        tvSignClassName.setText(bundle.getString("className"));
        tvSignCourseName.setText(bundle.getString("courseName"));
        if (index == 0) {
            btSignConfirm.setText("确认签到");
        } else {
            btSignConfirm.setText("确认签退");
        }
        // The manager swaps loading, empty, retry and content states around the RecyclerView; its
        // retry view is wired up in setRetryEvent.
        mLoadingAndRetryManager = LoadingAndRetryManager.generate(recyclerView, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                SignInOutFragment.this.setRetryEvent(retryView);
            }
        });
        mManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mManager);
        signInOutAdapter = new SignInOutAdapter(getContext(),index);
        // Header rows bind their item as a name string; the header count from this wrapper is
        // given to the decoration and the index bar so their positions line up with the wrapped
        // list.
        mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(signInOutAdapter) {
            @Override
            protected void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o) {
                holder.setText(R.id.tv_student_name, (String) o);
            }
        };
        recyclerView.setAdapter(mHeaderAdapter);
        mDecoration = new SuspensionDecoration(getContext(), mDatas);
        mDecoration.setHeaderViewCount(mHeaderAdapter.getHeaderViewCount());
        mDecoration.setColorTitleBg(Color.WHITE);
        recyclerView.addItemDecoration(mDecoration);
        //indexbar初始化
        indexBar.setmPressedShowTextView(tvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmSourceDatas(mDatas)//设置数据
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager
        //签到点击响应事件
        signInOutAdapter.setOnSelectRadioListener(new OnSelectRadioListener() {
            @Override
            public void onSelectRadio(View view, int position, boolean isCheck) {
                // position indexes signInOutAdapter.getDataList(). Checking moves the attend id
                // into attendIdMap and out of allAttendIdMap, and unchecking does the reverse.
                if (isCheck) {
                    putAttendToMap(attendIdMap, signInOutAdapter.getDataList().get(position).getAttend_id(), signInOutAdapter.getDataList().get(position).getAttend_id());
                    removeAttendFromMap(allAttendIdMap, signInOutAdapter.getDataList().get(position).getAttend_id());
                } else {
                    removeAttendFromMap(attendIdMap, signInOutAdapter.getDataList().get(position).getAttend_id());
                    putAttendToMap(allAttendIdMap, signInOutAdapter.getDataList().get(position).getAttend_id(), signInOutAdapter.getDataList().get(position).getAttend_id());
                }
            }
        });
    }

    @OnClick({R.id.bt_sign_all, R.id.bt_sign_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            // Marks every loaded row checked and adds each id to attendIdMap; allAttendIdMap is
            // not touched here because confirm removes the selected ids from it anyway, and
            // confirm also recomputes noAttendIds.
            case R.id.bt_sign_all:
                if (signInOutAdapter.getDataList() != null) {
                    for (int i = 0; i < signInOutAdapter.getDataList().size(); i++) {
                        signInOutAdapter.getDataList().get(i).setIsCheck(true);
                        putAttendToMap(attendIdMap, signInOutAdapter.getDataList().get(i).getAttend_id(), signInOutAdapter.getDataList().get(i).getAttend_id());
                        mHeaderAdapter.notifyDataSetChanged();
                    }
                    noAttendIds = null;
                }
                break;
            case R.id.bt_sign_confirm:
                // Both strings restart from null so getStringDot builds them fresh from the
                // current maps on each press.
                attendIds = null;
                noAttendIds=null;
                // Example: attendIdMap holds a and b, allAttendIdMap holds a, b and c; this loop
                // joins a and b into attendIds and leaves only c in allAttendIdMap, which the next
                // loop turns into noAttendIds. HashMap iteration decides the order of ids in each
                // string.
                for (String key : attendIdMap.keySet()) {
                    attendIds = StringUtils.getStringDot(attendIds, attendIdMap.get(key));
                    //为了后面对那些没有进行任何操作的学生的签到状态处理
                    removeAttendFromMap(allAttendIdMap, attendIdMap.get(key));
                }
                //遍历所有学生Map，筛选出来那些没有进行统一操作的学生的签到状态Id
                for (String key : allAttendIdMap.keySet()) {
                    noAttendIds = StringUtils.getStringDot(noAttendIds, allAttendIdMap.get(key));
                }
                // With nothing selected the loop never runs, attendIds stays null, no request is
                // sent and the teacher is asked to choose students.
                if (TextUtils.isEmpty(attendIds)) {
                    ToastUtils.ToastMessage(getContext(), "请选择学生");
                } else {
                    if (index==0){
                        signInById();
                    }else {
                        signOutById();
                    }
                }
                break;
        }
    }

    /**
     * Adds only when the key is absent, so an existing entry is kept; every caller passes the
     * attend id as both key and value, so the map ends up the same either way.
     */
    public void putAttendToMap(Map<String, String> map, String key, String value) {
        if (!map.containsKey(key)) {
            map.put(key, value);
        }
    }

    public void removeAttendFromMap(Map<String, String> map, String key) {
        if (map.containsKey(key)) {
            map.remove(key);
        }
    }

    /**
     * Loads the students for "classLessonId" and index. Rows are appended with addAll, so the
     * adapter and attendIdMap must be cleared before a reload, as signInById and signOutById do.
     */
    public void getStudent() {
        // Every onNext and onError path below dismisses the progress dialog shown here.
        showProgressDialog();
        mLoadingAndRetryManager.showLoading();
        TeachRequestService teachRequestService = RetrofitClient.getRetrofit().create(TeachRequestService.class);
        // token is not declared in this class and comes from BaseFragment; the query is scoped by
        // the classLessonId argument and the current index.
        Observable<StudentSignBean> observable = teachRequestService.getSignInStudents(token, bundle.getString("classLessonId"), index);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<StudentSignBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(StudentSignBean studentSignBean) {
                dismissProgressDialog();
                // A null or empty obj list hides the list and shows the empty state, and leaves
                // both maps as they were.
                if (studentSignBean.getObj() == null||studentSignBean.getObj().size()==0) {
                    recyclerView.setVisibility(View.INVISIBLE);
                    mLoadingAndRetryManager.showEmpty();
                } else {
                    mLoadingAndRetryManager.showContent();
                    recyclerView.setVisibility(View.VISIBLE);
                    // The index bar and decoration are pointed at the same response list as the
                    // adapter, so letters and section titles match the rows.
                    indexBar.setNeedRealIndex(true).setmSourceDatas(studentSignBean.getObj()).setHeaderViewCount(mHeaderAdapter.getHeaderViewCount()).invalidate();
                    signInOutAdapter.addAll(studentSignBean.getObj());
                    mHeaderAdapter.notifyDataSetChanged();
                    mDecoration.setmDatas(studentSignBean.getObj());
                    //获取出来所有列表的Map集合，以及签到的列表的Map
                    for (int i=0;i<studentSignBean.getObj().size();i++){
                        // put replaces an existing entry, so a reload re-adds every id once even
                        // though allAttendIdMap is never cleared.
                        allAttendIdMap.put(studentSignBean.getObj().get(i).getAttend_id(),studentSignBean.getObj().get(i).getAttend_id());
                        // Students whose status in this tab's mode (sign-in for index 0, else
                        // sign-out) is "3" or "2" start out selected, as the adapter shows them.
                        String status = index == 0 ? studentSignBean.getObj().get(i).getSignin_status() : studentSignBean.getObj().get(i).getSignout_status();
                        if (status.equals("3")||status.equals("2")){
                            attendIdMap.put(studentSignBean.getObj().get(i).getAttend_id(),studentSignBean.getObj().get(i).getAttend_id());
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                // Only the retry view is shown on failure; its click, wired in setRetryEvent,
                // calls getStudent again.
                mLoadingAndRetryManager.showRetry();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 批量签到
     */
    private void signInById() {
        showProgressDialog();
        mLoadingAndRetryManager.showLoading();
        TeachRequestService teachRequestService = RetrofitClient.getRetrofit().create(TeachRequestService.class);
        // noAttendIds is null when every loaded student was selected, because confirm then empties
        // allAttendIdMap before building it.
        Observable<BaseBean> observable = teachRequestService.signInById(token, attendIds,noAttendIds);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean baseBean) {
                dismissProgressDialog();
                if (baseBean.getCode()==Constant.REQUEST_OK){
                    ToastUtils.ToastMessage(mContext,"签到成功");
                }else {
                    ToastUtils.ToastMessage(mContext,"签到失败");
                }
                // Runs for both success and failure codes: the rows and selection are reset and
                // getStudent loads them again, which is needed because addAll appends.
                signInOutAdapter.clear();
                attendIdMap.clear();
                getStudent();
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                // On a request error only the dialog is dismissed; the loading state set above
                // stays and the list is not reloaded.
                ToastUtils.ToastMessage(mContext,"签到失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 批量签退
     */
    private void signOutById() {
        showProgressDialog();
        mLoadingAndRetryManager.showLoading();
        TeachRequestService teachRequestService = RetrofitClient.getRetrofit().create(TeachRequestService.class);
        // Sign-out sends the selected ids with classLessonId; noAttendIds is computed on confirm
        // but is not part of this request.
        Observable<BaseBean> observable = teachRequestService.signOutById(token, attendIds, bundle.getString("classLessonId"));
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean baseBean) {
                dismissProgressDialog();
                if (baseBean.getCode()==Constant.REQUEST_OK){
                    ToastUtils.ToastMessage(mContext,"签退成功");
                }else {
                    ToastUtils.ToastMessage(mContext,"签退失败");
                }
                // Same reset and reload as sign-in, run for both success and failure codes.
                signInOutAdapter.clear();
                attendIdMap.clear();
                getStudent();
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                ToastUtils.ToastMessage(mContext,"签退失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onDestroyView() {
        // Disposing stops a pending student load from touching views after they are released;
        // disposable is null if getStudent has not subscribed yet.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroyView();
    }

    public void setRetryEvent(View retryView) {
        //这里可以设置网络异常加载逻辑，retryView是网络加载异常应该显示的View
        View view = retryView.findViewById(R.id.errorStateRelativeLayout);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getStudent is called without clearing the adapter; the retry view only appears
                // after onError, which adds no rows, and every earlier load began on an empty
                // adapter.
                getStudent();
            }
        });
    }
}
