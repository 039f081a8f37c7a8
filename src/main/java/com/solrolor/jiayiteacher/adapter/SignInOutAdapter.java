/*
 * Shows each student's name and, depending on the type given at construction, their sign-in result
 * (type 0) or sign-out result (any other type). Rows with a recorded status mark the student
 * checked and show the time. Other rows hide the time and leave the check to the teacher, whose
 * taps flip the bean's flag and are reported to an OnSelectRadioListener. On every bind the bean's
 * isCheck flag has the last word on the radio button.
 */
package com.solrolor.jiayiteacher.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.api.Constant;
import com.solrolor.jiayiteacher.bean.StudentSignBean;
import com.solrolor.jiayiteacher.listener.OnSelectRadioListener;

public class SignInOutAdapter extends ListBaseAdapter<StudentSignBean.ObjBean> {
    private boolean isChecked=false;
    private OnSelectRadioListener onSelectRadioListener;
    /**
     * Fixed for the adapter's life: 0 selects the sign-in fields, any other value the sign-out
     * fields.
     */
    private int type;

    public void setOnSelectRadioListener(OnSelectRadioListener onSelectRadioListener) {
        this.onSelectRadioListener = onSelectRadioListener;
    }

    public SignInOutAdapter(Context context, int type) {
        super(context);
        this.type=type;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.layout_sign_in_item;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        //为每个类型的holder赋值
        final StudentSignBean.ObjBean objBean = mDataList.get(position);
        final RadioButton radioButton = holder.getView(R.id.rb_select_sign);
        TextView tvName = holder.getView(R.id.tv_sign_in_name);
        TextView tvSignTime = holder.getView(R.id.tv_sign_in_time);
        tvName.setText(objBean.getStudent_name());
        // In sign-in mode the click handler is attached to every row, whatever its status.
        if(type==0) {
            if (objBean.getSignin_status().equals(Constant.SIGN_IN_NORMAL) || objBean.getSignin_status().equals(Constant.SIGN_IN_LATE)) {
                judgeNormalBySign(objBean, radioButton, tvSignTime);
            } else {
                judgeErrorBySign(radioButton, tvSignTime);
            }
            setOnClickListener(objBean, radioButton, position);
        }else {
            // In sign-out mode a recorded normal or early sign-out locks the button. Other rows
            // are made clickable again, because a recycled view may have been locked by an earlier
            // row.
            if ((objBean.getSignout_status().equals(Constant.SIGN_OUT_NORMAL) || objBean.getSignout_status().equals(Constant.SIGN_OUT_EARLY))) {
                judgeNormalBySign(objBean, radioButton, tvSignTime);
                radioButton.setClickable(false);
            } else {
                judgeErrorBySign(radioButton, tvSignTime);
                radioButton.setClickable(true);
                setOnClickListener(objBean, radioButton, position);
            }
        }
        // Applied last so the bean wins over the judge methods: a row with a recorded status was
        // just set true, while any other row keeps whatever the teacher chose. For example, a
        // tapped absent student stays checked after scrolling.
        if(objBean.getIsCheck()) {
            radioButton.setChecked(true);
        }else{
            radioButton.setChecked(false);
        }

    }

    public void setOnClickListener(final StudentSignBean.ObjBean objBean, final RadioButton radioButton, final int position) {
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isChecked = !objBean.getIsCheck();
                onSelectRadioListener.onSelectRadio(v, position, isChecked);
                radioButton.setChecked(isChecked);
                Log.e("select", "===" + isChecked);
                objBean.setIsCheck(isChecked);
            }
        });
    }

    /**
     * Also writes true into the bean, so rebinding a row with a recorded status always shows it
     * checked, even after a tap in sign-in mode cleared it.
     */
    public void judgeNormalBySign(StudentSignBean.ObjBean objBean,RadioButton radioButton, TextView tvSignTime) {
        objBean.setIsCheck(true);
        radioButton.setChecked(true);
        Log.e("bind==Signin=",objBean.getSignin_status());
        tvSignTime.setText(type == 0 ? objBean.getSignin_time() : objBean.getSignout_time());
        tvSignTime.setVisibility(View.VISIBLE);

    }

    public void judgeErrorBySign(RadioButton radioButton, TextView tvSignTime) {
        radioButton.setChecked(false);
        tvSignTime.setVisibility(View.GONE);
    }
}
