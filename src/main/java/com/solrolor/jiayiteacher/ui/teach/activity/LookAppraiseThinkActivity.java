/*
 * Shows the reflection and its review for one lesson in five text views. initView sets the title,
 * reads kcId and phase from the launching intent and starts the request. Those ids are sent with
 * the token to the same getPrepareAppraise call that LookAppraiseActivity uses. The response comes
 * back on the main thread to showDataView, while a failure closes the dialog and shows a toast.
 * The return arrow finishes the activity.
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
 * 查看评价、反思
 */
public class LookAppraiseThinkActivity extends BaseActivity{
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_think_appraise1)
    TextView tvThinkAppraise1;
    @BindView(R.id.tv_think_appraise2)
    TextView tvThinkAppraise2;
    @BindView(R.id.tv_think_appraise3)
    TextView tvThinkAppraise3;
    @BindView(R.id.tv_think_appraise4)
    TextView tvThinkAppraise4;
    @BindView(R.id.tv_think_appraise5)
    TextView tvThinkAppraise5;
    /**
     * Used only as request parameters; a missing extra yields Constant.INTENT_INT_DEFAULT.
     */
    private int kcId,phase;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_look_appraise_think;
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitleName.setText("查看评价");
        kcId=getIntent().getExtras().getInt("kcId",Constant.INTENT_INT_DEFAULT);
        phase=getIntent().getExtras().getInt("phase",Constant.INTENT_INT_DEFAULT);
        getLookAppraise();
    }

    /**
     * Only the return arrow is bound to this method; other ids reach the default branch and are
     * ignored.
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
     * 获取查看评价、反思
     */
    public void getLookAppraise(){
        // observeOn puts both callbacks on the main thread, so onNext and onError can close the
        // dialog and update views; onComplete does nothing.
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
                        dismissProgressDialog();
                        ToastUtils.ToastMessage(mContext, "加载失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * tvThinkAppraise1 to 3 show the self texts, 4 the review text and 5 the review score. Views
     * whose list is null or empty keep their layout text.
     */
    public void showDataView(LookAppraiseBean lookAppraiseBean){
        if(lookAppraiseBean.getObj()!=null){
            // The review text is set before the self texts are read, so view 4 is already filled
            // if reading the self list fails.
            if(lookAppraiseBean.getObj().getReviewEvaluates()!=null&&lookAppraiseBean.getObj().getReviewEvaluates().size()!=0){
                tvThinkAppraise4.setText(lookAppraiseBean.getObj().getReviewEvaluates().get(0));
            }
            // A non-empty self list must hold at least three entries, or get(2) throws.
            if(lookAppraiseBean.getObj().getSelfEvaluates()!=null&&lookAppraiseBean.getObj().getSelfEvaluates().size()!=0){
                tvThinkAppraise1.setText(lookAppraiseBean.getObj().getSelfEvaluates().get(0));
                tvThinkAppraise2.setText(lookAppraiseBean.getObj().getSelfEvaluates().get(1));
                tvThinkAppraise3.setText(lookAppraiseBean.getObj().getSelfEvaluates().get(2));
            }
            if (lookAppraiseBean.getObj().getReviewScores() != null && lookAppraiseBean.getObj().getReviewScores().size() != 0) {
                // Only the first review score is shown, over 30: for review scores [24] the view
                // reads 24/30.
                tvThinkAppraise5.setText(String.valueOf(lookAppraiseBean.getObj().getReviewScores().get(0))+"/30");
            }
        }
    }
}
