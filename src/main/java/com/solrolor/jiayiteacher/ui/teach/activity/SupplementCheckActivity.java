/*
 * Records a make-up attendance for one student. initView fills the course, session, time and
 * student name from the intent extras and watches the teacher name field, where typing opens
 * TeacherPopWindow as a dropdown. The public consumers take results from outside this class:
 * teacher stores a picked name and ID and turns the dropdown off, while isDataEmpty clears the
 * field on any result other than "0". The start and end fields open a date-time picker. Save
 * checks that the teacher, both times and the explanation are present, and then updateSuppleData
 * posts them with the attendance ID and closes the screen on success.
 */
package com.solrolor.jiayiteacher.ui.teach.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.api.Constant;
import com.solrolor.jiayiteacher.api.TeachRequestService;
import com.solrolor.jiayiteacher.base.BaseActivity;
import com.solrolor.jiayiteacher.bean.BaseBean;
import com.solrolor.jiayiteacher.bean.TeacherListBean;
import com.solrolor.jiayiteacher.utils.RetrofitClient;
import com.solrolor.jiayiteacher.utils.TimeUtils;
import com.solrolor.jiayiteacher.utils.ToastUtils;
import com.solrolor.jiayiteacher.views.TeacherPopWindow;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

import retrofit2.Retrofit;

/**
 * Description
 * 补考勤界面
 */
public class SupplementCheckActivity extends BaseActivity {
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_supple_check_course)
    TextView tvCheckManageCourse;
    @BindView(R.id.tv_supple_check_session)
    TextView tvCheckManageSession;
    @BindView(R.id.tv_supple_check_time)
    TextView tvCheckManageTime;
    @BindView(R.id.tv_supple_student_name)
    TextView tvSuppleStudentName;
    @BindView(R.id.et_supple_teacher_name)
    EditText etSuppleTeacherName;
    @BindView(R.id.tv_supple_start_time)
    TextView tvSuppleStartTime;
    @BindView(R.id.tv_supple_end_time)
    TextView tvSuppleEndTime;
    @BindView(R.id.et_supple_explain)
    EditText etSuppleExplain;
    @BindView(R.id.bt_supple_save)
    Button btSuppleSave;
    /**
     * Set in initView and read again when saving, to get the attendance ID.
     */
    private Bundle bundle;
    private TeacherPopWindow teacherPopWindow;
    private TimePickerView pvTime;
    /**
     * ID of the chosen teacher. The watcher nulls it on every text change, so it is non-null only
     * right after a pick, and save refuses to send without it.
     */
    private String teacherId;
    /**
     * Gates the dropdown: true while the user edits the name, false right after a pick, so writing
     * the picked name into the field does not reopen the list.
     */
    private boolean isShowWin = true;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_supplement_check;
    }


    @Override
    protected void initView() {
        super.initView();
        tvTitleName.setText("补考勤");
        bundle = getIntent().getExtras();
        tvCheckManageCourse.setText(bundle.getString("className"));
        tvCheckManageSession.setText("课   次：" + bundle.getString("courseName"));
        tvCheckManageTime.setText("课程时间：" + bundle.getString("classTime"));
        tvSuppleStudentName.setText(bundle.getString("studentName"));
        teacherPopWindow = new TeacherPopWindow(this);
        etSuppleTeacherName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                teacherId = null;//名字一改，原先选的老师不再算数；从列表选中时随后重新赋值
                // Empty text, such as after isDataEmpty clears the field, never opens the
                // dropdown.
                if (isShowWin && !TextUtils.isEmpty(s.toString())) {
                    teacherPopWindow.setTeacherName(s.toString());
                    teacherPopWindow.showAsDropDown(etSuppleTeacherName);
                }
                if (!isShowWin) hideSoftKeyBoard();//选中老师后收起键盘，输入时不收
            }
        });
    }

    public Consumer<String> isDataEmpty = new Consumer<String>() {
        @Override
        public void accept(String s) throws Exception {
            // Any string other than "0" shows a try-another-teacher toast. The field is then
            // cleared, and through the watcher that also resets teacherId.
            if (!"0".equals(s)) {
                ToastUtils.ToastMessage(mContext, "请换个老师试试");
                etSuppleTeacherName.setText(null);
            }
        }
    };

    public Consumer<TeacherListBean.ObjBean> teacher = new Consumer<TeacherListBean.ObjBean>() {
        @Override
        public void accept(TeacherListBean.ObjBean teacherListBean) throws Exception {
            // Must come before setText. setText fires afterTextChanged, which nulls teacherId,
            // skips the dropdown because this flag is now false, and hides the keyboard.
            isShowWin = false;
            etSuppleTeacherName.setText(teacherListBean.getName());
            // Assigned after setText so the watcher's reset does not wipe the new ID.
            teacherId = teacherListBean.get_id();
        }
    };


    @OnClick({R.id.iv_title_return, R.id.et_supple_teacher_name, R.id.tv_supple_start_time, R.id.tv_supple_end_time, R.id.bt_supple_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_return:
                finish();
                break;
            case R.id.et_supple_teacher_name:
                // Tapping the name field turns the dropdown back on for the next edit.
                isShowWin = true;
                break;
            case R.id.tv_supple_start_time:
                // A fresh picker is built on every tap and bound to the field it will write, so
                // the single pvTime field serves both start and end.
                initTimePicker(tvSuppleStartTime);
                pvTime.show();
                break;
            case R.id.tv_supple_end_time:
                initTimePicker(tvSuppleEndTime);
                pvTime.show();
                break;
            case R.id.bt_supple_save:
                // Checks run in a fixed order and only the first gap is reported. With a teacher
                // picked but no start time, only the start-time message appears, even if the
                // explanation is also empty.
                if (TextUtils.isEmpty(teacherId)) {
                    ToastUtils.ToastMessage(mContext, "请选择老师");
                } else if (TextUtils.isEmpty(tvSuppleStartTime.getText())) {
                    ToastUtils.ToastMessage(mContext, "请选择开始时间");
                } else if (TextUtils.isEmpty(tvSuppleEndTime.getText())) {
                    ToastUtils.ToastMessage(mContext, "请选择结束时间");
                } else if (TextUtils.isEmpty(etSuppleExplain.getText())) {
                    ToastUtils.ToastMessage(mContext, "请填写补课说明");
                } else {
                    updateSuppleData();
                }
                break;
        }
    }


    /**
     * Builds a picker with all six type flags on. On selection it writes
     * TimeUtils.getStringTime(date) into the given field, and save later sends that text
     * unchanged.
     */
    private void initTimePicker(final TextView textView) {
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                textView.setText(TimeUtils.getStringTime(date));

            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                    }
                })
                .setType(new boolean[]{true, true, true, true, true, true})// 默认全部显示
                .isDialog(false)//默认设置false ，内部实现将DecorView 作为它的parent
                .build();

        Dialog mDialog = pvTime.getDialog();


        // The layout changes below apply only when the picker has a dialog.
        if (mDialog != null) {


            // Pins the picker container to the bottom at full width with zero side margins.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }

        }

    }

    private void updateSuppleData(){
        // The progress dialog is dismissed in both onNext and onError, so it closes whether the
        // request succeeds or fails.
        showProgressDialog();
        Retrofit retrofit = RetrofitClient.getRetrofit();
        TeachRequestService teachRequestService = retrofit.create(TeachRequestService.class);
        // Sends the two times exactly as shown in their fields, plus the explanation text. token
        // is not declared here, so it comes from BaseActivity.
        Observable<BaseBean> observable = teachRequestService.updateSuppleData(token,bundle.getString
                ("attendId"),teacherId,tvSuppleStartTime.getText().toString(),tvSuppleEndTime.getText().toString()
        ,etSuppleExplain.getText().toString());
        // The request runs on an IO thread and the result is delivered on the main thread, where
        // the toasts and finish must run.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        dismissProgressDialog();
                        // Only a code equal to Constant.REQUEST_OK counts as success and closes
                        // the screen. Any other code keeps the form open so the user can try
                        // again.
                        if(baseBean.getCode()==Constant.REQUEST_OK){
                            ToastUtils.ToastMessage(mContext,"补考勤成功");
                            finish();
                        }else{
                            ToastUtils.ToastMessage(mContext,"补考勤失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures get the same failure toast as a rejected
                        // request, and the form stays open.
                        dismissProgressDialog();
                        ToastUtils.ToastMessage(mContext,"补考勤失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });



    }

}
