/*
 * Shows the self and review evaluation of one lesson preparation. The class and course names are
 * copied straight from the launching intent. The kcId and phase from the same intent are sent with
 * the token to getPrepareAppraise. initView writes to the bound views and then starts the request.
 * The response comes back on the main thread to showDataView, which fills the two columns of text
 * and scores. The back arrow in the title bar finishes the activity.
 */
package com.solrolor.jiayiteacher.ui.teach.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.api.Constant;
import com.solrolor.jiayiteacher.api.TeachRequestService;
import com.solrolor.jiayiteacher.base.BaseActivity;
import com.solrolor.jiayiteacher.bean.LookAppraiseBean;
import com.solrolor.jiayiteacher.utils.RetrofitClient;
import com.solrolor.jiayiteacher.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

/**
 * 查看评价
 */
public class LookAppraiseActivity extends BaseActivity{
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_prepare_look_class_name)
    TextView tvPrepareLookClassName;
    @BindView(R.id.tv_prepare_look_course_name)
    TextView tvPrepareLookCourseName;
    @BindView(R.id.tv_jiaoxuemubiao1)
    TextView tvJiaoxuemubiao1;
    @BindView(R.id.tv_jiaoxuezhongdian1)
    TextView tvJiaoxuezhongdian1;
    @BindView(R.id.tv_jiaoxueguocheng1)
    TextView tvJiaoxueguocheng1;
    @BindView(R.id.tv_banshusheji1)
    TextView tvBanshusheji1;
    @BindView(R.id.tv_self_appraise1)
    TextView tvSelfAppraise1;
    @BindView(R.id.tv_jiaoxuemubiao2)
    TextView tvJiaoxuemubiao2;
    @BindView(R.id.tv_jiaoxuezhongdian2)
    TextView tvJiaoxuezhongdian2;
    @BindView(R.id.tv_jiaoxueguocheng2)
    TextView tvJiaoxueguocheng2;
    @BindView(R.id.tv_banshusheji2)
    TextView tvBanshusheji2;
    @BindView(R.id.tv_self_appraise2)
    TextView tvSelfAppraise2;
    /**
     * Read once in initView and used only as request parameters; a missing extra leaves
     * Constant.INTENT_INT_DEFAULT in place.
     */
    private int kcId,phase;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_look_appraise;
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitleName.setText("查看评价");
        kcId=getIntent().getExtras().getInt("kcId",Constant.INTENT_INT_DEFAULT);
        phase=getIntent().getExtras().getInt("phase",Constant.INTENT_INT_DEFAULT);
        tvPrepareLookClassName.setText(getIntent().getExtras().getString("className"));
        tvPrepareLookCourseName.setText(getIntent().getExtras().getString("courseName"));
        getLookAppraise();
    }

    /**
     * Only the title bar's return arrow is routed here; any other view id falls to the default
     * branch and does nothing.
     */
    @OnClick({R.id.iv_title_return})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_return:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 获取查看评价
     */
    public void getLookAppraise(){
        // The request runs on the io scheduler and its callbacks on the main thread, so onNext and
        // onError can touch views directly; the dialog opened here is closed in either of them,
        // and onComplete does nothing.
        showProgressDialog();
        Retrofit retrofit = RetrofitClient.getRetrofit();
        TeachRequestService service = retrofit.create(TeachRequestService.class);
        Observable<LookAppraiseBean> look = service.getPrepareAppraise(token,kcId,phase);
        look.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LookAppraiseBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull LookAppraiseBean lookAppraiseBean) {
                        dismissProgressDialog();
                        showDataView(lookAppraiseBean);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On failure the dialog is closed and a toast tells of it; every view keeps
                        // its layout text.
                        dismissProgressDialog();
                        ToastUtils.ToastMessage(mContext, "加载失败");
                    }

                    @Override
                    public void onComplete() {
                        
                    }
                });
    }

    /**
     * Column 1 is filled from the self lists and column 2 from the review lists, each from the
     * first text entry and the first four scores only. A null obj or a null or empty list leaves
     * those views with their layout text. A non-empty score list must hold at least four entries,
     * or get(3) throws. For self scores [8, 9, 35, 7] the views read 教学目标：8/10, 教学重点：9/10,
     * 教学过程：35/40 and 板书设计：7/10.
     */
    public void showDataView(LookAppraiseBean lookAppraiseBean){
        if(lookAppraiseBean.getObj()!=null){
            if(lookAppraiseBean.getObj().getSelfEvaluates()!=null&&lookAppraiseBean.getObj().getSelfEvaluates().size()!=0){
                tvSelfAppraise1.setText(lookAppraiseBean.getObj().getSelfEvaluates().get(0));
            }
            // Only the first review text is shown, even if the list holds more entries.
            if(lookAppraiseBean.getObj().getReviewEvaluates()!=null&&lookAppraiseBean.getObj().getReviewEvaluates().size()!=0){
                tvSelfAppraise2.setText(lookAppraiseBean.getObj().getReviewEvaluates().get(0));
            }
            if(lookAppraiseBean.getObj().getSelfScores()!=null&&lookAppraiseBean.getObj().getSelfScores().size()!=0){
                tvJiaoxuemubiao1.setText("教学目标："+String.valueOf(lookAppraiseBean.getObj().getSelfScores().get(0))+"/10");
                tvJiaoxuezhongdian1.setText("教学重点："+String.valueOf(lookAppraiseBean.getObj().getSelfScores().get(1))+"/10");
                tvJiaoxueguocheng1.setText("教学过程："+String.valueOf(lookAppraiseBean.getObj().getSelfScores().get(2))+"/40");
                tvBanshusheji1.setText("板书设计："+String.valueOf(lookAppraiseBean.getObj().getSelfScores().get(3))+"/10");
            }
            if(lookAppraiseBean.getObj().getReviewScores()!=null&&lookAppraiseBean.getObj().getReviewScores().size()!=0){
                tvJiaoxuemubiao2.setText("教学目标："+String.valueOf(lookAppraiseBean.getObj().getReviewScores().get(0))+"/10");
                tvJiaoxuezhongdian2.setText("教学重点："+String.valueOf(lookAppraiseBean.getObj().getReviewScores().get(1))+"/10");
                tvJiaoxueguocheng2.setText("教学过程："+String.valueOf(lookAppraiseBean.getObj().getReviewScores().get(2))+"/40");
                tvBanshusheji2.setText("板书设计："+String.valueOf(lookAppraiseBean.getObj().getReviewScores().get(3))+"/10");
            }
        }
    }
}
