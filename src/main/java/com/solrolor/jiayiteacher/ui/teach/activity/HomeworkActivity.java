/*
 * Shows the teacher's assigned homework as an expandable list grouped by class name, and lets them
 * open, delete or add homework. initView builds the adapter first, then getHomework fetches the
 * data off the main thread, and getExpandData turns each response entry into one group whose
 * children are that entry's homework items. A child tap copies the item's fields into the shared
 * bundle and opens either the status page or the update page. A delete is confirmed in a dialog,
 * sent to the server, and on success applied to expandList in place. The static reload finds an
 * open instance and pushes a value into its consumer, which clears the list and fetches it again.
 */
package com.solrolor.jiayiteacher.ui.teach.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mylhyl.circledialog.CircleDialog;
import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.adapter.HomeExpandAdapter;
import com.solrolor.jiayiteacher.api.Constant;
import com.solrolor.jiayiteacher.api.TeachRequestService;
import com.solrolor.jiayiteacher.base.BaseActivity;
import com.solrolor.jiayiteacher.bean.BaseBean;
import com.solrolor.jiayiteacher.bean.HaveHomeworkBean;
import com.solrolor.jiayiteacher.listener.OnOnceClickListener;
import com.solrolor.jiayiteacher.utils.ActivityManager;
import com.solrolor.jiayiteacher.utils.IntentActivityUtils;
import com.solrolor.jiayiteacher.utils.RetrofitClient;
import com.solrolor.jiayiteacher.utils.ToastUtils;
import com.solrolor.jiayiteacher.views.expandrecycle.OnRecyclerViewListener;
import com.solrolor.jiayiteacher.views.expandrecycle.RecyclerViewData;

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

/**
 * desc: 已布置作业
 */

public class HomeworkActivity extends BaseActivity {

    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.bt_give_new_home)
    Button btGiveHome;
    @BindView(R.id.recycler_have_home2)
    RecyclerView recyclerView2;
    /**
     * One Bundle is reused for every navigation from this page, so keys written by an earlier
     * click (for example bindType or homeWorkId) are still present when a later click opens
     * another page.
     */
    private Bundle bundle;
    HomeExpandAdapter homeExpandAdapter;
    /**
     * Groups built from the last response; the delete path and the reload consumer both read and
     * change this same list.
     */
    List<RecyclerViewData> expandList;
    LinearLayoutManager linearLayoutManager;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_homework;
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitleName.setText("已布置作业");
        // The bundle must exist before any click handler runs, and initRecycler must run before
        // getHomework because onNext writes into homeExpandAdapter.
        bundle = new Bundle();
        initRecycler();
        getHomework();
    }

    @OnClick({R.id.iv_title_return, R.id.bt_give_new_home})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_return:
                finish();
                break;
            case R.id.bt_give_new_home:
                // Only bindType is set here; any child keys left from an earlier item click also
                // travel with this bundle.
                bundle.putInt("bindType", Constant.BIND_HOMEWORK);//绑定作业
                IntentActivityUtils.getIntentUtils().startActivity(this, BindHomeworkActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    //请求已有作业

    private void getHomework() {
        // token comes from BaseActivity. The request runs on the io scheduler and its result is
        // delivered on the main thread, so the adapter can be touched in onNext.
        showProgressDialog();
        Retrofit retrofit = RetrofitClient.getRetrofit();
        TeachRequestService service = retrofit.create(TeachRequestService.class);
        Observable<HaveHomeworkBean> observable = service.getHaveHomework(token);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HaveHomeworkBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull HaveHomeworkBean haveHomeworkBean) {
                        dismissProgressDialog();
                        // Replaces all adapter data with groups rebuilt from this response, which
                        // also resets expandList.
                        homeExpandAdapter.setAllDatas(getExpandData(haveHomeworkBean));
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On failure only the dialog is dismissed; the list keeps whatever it
                        // showed before and no message is shown.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    public void initRecycler() {
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView2.setLayoutManager(linearLayoutManager);
        homeExpandAdapter = new HomeExpandAdapter(this);
        recyclerView2.setAdapter(homeExpandAdapter);
        homeExpandAdapter.notifyDataSetChanged();
        //条目点击事件
        homeExpandAdapter.setOnItemClickListener(new OnRecyclerViewListener.OnItemClickListener() {
            @Override
            public void onGroupItemClick(int groupPosition, int position, View postView) {

            }

            @Override
            public void onChildItemClick(int groupPosition, int childPosition, int position, View postView) {
                // The group data is the class name and each child is a HomeworkBean, the same
                // shapes getExpandData creates, so both casts depend on that method.
                String groupName = (String) homeExpandAdapter.getAllDatas().get(groupPosition).getGroupData();
                HaveHomeworkBean.ObjBean.HomeworkBean childBean =
                        (HaveHomeworkBean.ObjBean.HomeworkBean) homeExpandAdapter.getAllDatas().get(groupPosition).getChild(childPosition);
                bundle.putString("groupName", groupName);
                bundle.putString("classLessonId", childBean.getClassLessonId());
                bundle.putInt("homeWorkId", childBean.get_id());
                bundle.putString("homeName", childBean.getName());
                bundle.putString("createTime", childBean.getCreateTime());
                // Homework whose beSet equals HOMEWORK_GIVE opens the completion status page; any
                // other value opens the edit page with the same bundle.
                if (Constant.HOMEWORK_GIVE == childBean.getBeSet()) {
                    IntentActivityUtils.getIntentUtils().startActivity
                            (HomeworkActivity.this, HomeworkStatusActivity.class, bundle);
                } else {
                    IntentActivityUtils.getIntentUtils().startActivity
                            (HomeworkActivity.this, UpdateHomeworkActivity.class, bundle);
                }
            }

            @Override
            public void onChildItemDelete(int groupPosition, int childPosition, int position, View view) {
                // isGroup is always false here, so a confirmed delete removes a single child and
                // never a whole group.
                showDeleteDialog(position, groupPosition, childPosition, false);

            }
        });
    }


    /**
     * Builds one RecyclerViewData per response entry, with the entry's name as group data and its
     * homework list as children. For example, two classes with three and one homework items give
     * two groups of three and one children. A null or empty obj yields an empty list. expandList
     * is replaced on every call.
     */
    private List<RecyclerViewData> getExpandData(HaveHomeworkBean haveHomeworkBean) {

        expandList = new ArrayList<>();
        if (haveHomeworkBean.getObj() == null || haveHomeworkBean.getObj().size() == 0) return expandList;
        for (int i = 0; i < haveHomeworkBean.getObj().size(); i++) {
            expandList.add(new RecyclerViewData(haveHomeworkBean.getObj().get(i).getName()
                    , haveHomeworkBean.getObj().get(i).getHomework()));
        }
        return expandList;
    }


    //删除作业确认框
    private void showDeleteDialog(int position, int groupPosition, int childPosition, boolean isGroup) {
        // Cancel passes a null listener, so it only closes the dialog; the confirm button looks up
        // the homework id from expandList by group and child index.
        new CircleDialog.Builder(this)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setText("是否删除本作业")
                .setTextColor(Color.BLACK)
                .setNegative("取消", null)
                .setPositive("确定", new OnOnceClickListener() {
                    @Override
                    public void onOnceClick(View v) {
                        deleteHomework(((HaveHomeworkBean.ObjBean.HomeworkBean) expandList.get(groupPosition)
                                        .getChild(childPosition)).get_id(),
                                groupPosition, childPosition, isGroup);
                    }
                })
                .show();
    }

    //删除作业
    public void deleteHomework(int homeId, int groupPosition, int childPosition, boolean isGroup) {
        showProgressDialog();
        Retrofit retrofit = RetrofitClient.getRetrofit();
        TeachRequestService service = retrofit.create(TeachRequestService.class);
        Observable<BaseBean> observable = service.deleteHomework(token, homeId);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull BaseBean baseBean) {
                        dismissProgressDialog();
                        // The server's reply code decides the result: REQUEST_OK applies the
                        // removal locally instead of fetching the list again, and any other code
                        // only shows the failure toast.
                        if (baseBean.getCode() == Constant.REQUEST_OK) {
                            if (isGroup) {
                                // With isGroup true the whole class group is dropped; otherwise
                                // only the one homework at childPosition is removed from its
                                // group.
                                expandList.remove(groupPosition);
                            } else {
                                expandList.get(groupPosition).removeChild(childPosition);
                            }
                            // expandList has just been edited in place, and this asks the adapter
                            // to redraw from its data.
                            homeExpandAdapter.notifyRecyclerViewData();
                            ToastUtils.ToastMessage(mContext, "删除成功");

                        } else {
                            ToastUtils.ToastMessage(mContext, "删除失败");
                        }


                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissProgressDialog();
                        ToastUtils.ToastMessage(mContext, "删除失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Reloads the open list through its consumer; TextWorkActivity and TestWorkActivity call it
     * after a homework is saved.
     */
    public static void reload() {
        // If no HomeworkActivity is open, the lookup returns null and nothing is reloaded.
        HomeworkActivity openList = ActivityManager.getActivityManager().getActivity(HomeworkActivity.class);
        // Observable.just emits at once on the caller's thread, so the consumer clears the list
        // and starts a new request before reload returns.
        if (openList != null) Observable.just(Constant.HOMEWORK_GIVE).subscribe(openList.consumer);
    }

    /**
     * The emitted integer is ignored; any value triggers a full refetch.
     */
    public Consumer<Integer> consumer = new Consumer<Integer>() {
        @Override
        public void accept(@NonNull Integer integer) throws Exception {
            if (expandList != null) {
                expandList.clear();
            }
            getHomework();
        }
    };
}
