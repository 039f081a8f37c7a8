/*
 * Restricts text input to a decimal number that matches a pattern and does not exceed maxNum,
 * showing a toast and dropping any edit that breaks these rules. Returning "" rejects the edit,
 * and returning source accepts it unchanged.
 */
package com.solrolor.jiayiteacher.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LengthFilter implements InputFilter {
    private final double maxNum;
    private final Pattern pattern;
    private Context context;

    public LengthFilter(int minNum, double maxNum, int digitsAfterZero,Context context) {

        // A minus sign is allowed only when minNum is negative. With minNum 0 and digitsAfterZero
        // 2 the pattern is ^[0-9]*\.?[0-9]{0,2}$, so "9.99" matches and "9.999" does not.
        pattern = Pattern.compile("^" + (minNum < 0 ? "-?" : "") + "[0-9]*\\.?[0-9]"
                + (digitsAfterZero > 0 ? "{0," + digitsAfterZero + "}" : "*") + "$");
        this.maxNum = maxNum;
        this.context=context;

    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // A dot is refused at the start, after a non-digit, or after a leading 0 with more digits.
        if (source.equals(".") && (dstart == 0||dest.charAt(dstart-1)<'0'||dest.charAt(dstart-1)>'9'||dest.charAt(0)=='0'&&dstart>1)) {
            ToastUtils.ToastMessage(context,"最大值为10");
            source="";
        } else if (source.equals("0") && dest.toString().contains(".") && dstart==0){
            ToastUtils.ToastMessage(context,"最大值为10");
            source="";
        }else {
            // Builds the text as it would read after the edit, with dest[dstart, dend) replaced by
            // source.
            StringBuilder builder = new StringBuilder(dest);
            builder.delete(dstart, dend);
            builder.insert(dstart, source);
            Matcher matcher = pattern.matcher(builder.toString());
            if (!matcher.matches()) {
                ToastUtils.ToastMessage(context,"最大值为10");
                source="";
            } else {
                // An empty result, such as after deleting everything, is accepted without parsing.
                if (TextUtils.isEmpty(builder))
                    return source;
                double value = Double.parseDouble(builder.toString());
                // Example with maxNum 10: typing 1 after "10" gives 101, which is more than 10, so
                // the 1 is dropped.
                if (value > maxNum) {
                    ToastUtils.ToastMessage(context,"最大值为10");
                    source="";
                }
            }
        }

        return source;
    }
}
