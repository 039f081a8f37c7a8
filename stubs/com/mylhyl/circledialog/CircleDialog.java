/*
 * Stand-in for the CircleDialog library (com.mylhyl.circledialog): its Builder hands the title,
 * text, cancel rules and the two buttons on to the support library's AlertDialog.
 */
package com.mylhyl.circledialog;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;

public final class CircleDialog {

    private CircleDialog() {
    }

    public static class Builder {
        private final FragmentActivity activity;
        private String title;
        private String text;
        private Integer textColor;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private String negativeText;
        private View.OnClickListener negativeListener;
        private String positiveText;
        private View.OnClickListener positiveListener;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setTextColor(int color) {
            this.textColor = color;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        /** The listener may be null: the button then only closes the dialog. */
        public Builder setNegative(String text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositive(String text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Builds and shows a plain support-library AlertDialog here, unlike CircleDialog, which
         * shows its own rounded dialog built on a DialogFragment, so the title, text colour and
         * buttons take the platform dialog's look.
         */
        public AlertDialog show() {
            CharSequence message = text;
            if (text != null && textColor != null) {
                SpannableString colored = new SpannableString(text);
                colored.setSpan(new ForegroundColorSpan(textColor), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                message = colored;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(cancelable);
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, null);
            }
            if (positiveText != null) {
                builder.setPositiveButton(positiveText, null);
            }
            final AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.show();
            bind(dialog, DialogInterface.BUTTON_NEGATIVE, negativeListener);
            bind(dialog, DialogInterface.BUTTON_POSITIVE, positiveListener);
            return dialog;
        }

        // The button closes the dialog, then hands its own view to the caller's listener.
        private static void bind(final AlertDialog dialog, int which, final View.OnClickListener listener) {
            Button button = dialog.getButton(which);
            if (button == null) {
                return;
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
        }
    }
}
