/*
 * A reusable title bar that inflates its own layout into itself and configures each region from
 * XML attributes: left text, left image, back button, static title, dynamic title with arrow,
 * right text, right image and background color. Every region that is shown with content gets the
 * same click listener, which reads the clicked view's id and forwards to the matching callback of
 * the registered OnTitleBarActionListener. Public setters can later reveal hidden title, dynamic
 * title and right text and change their text or colors.
 */
package com.solrolor.jiayiteacher.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.listener.OnOnceClickListener;

/**
 * Support properties:
 * <pre>
 * background
 * leftText
 * leftTextColor
 * leftImgVisible
 * leftSrc
 * backImgVisible
 * dynamicTitle
 * dynamicTitleColor
 * title
 * titleColor
 * rightText
 * rightTextColor
 * rightImgVisible
 * rightSrc
 * </pre>
 * To config these properties, please add the following item to your `attrs.xml`.
 * Also, you must copy `widget_title_bar.xml` to your projects.
 * <pre>
 *     &lt;declare-styleable name="TitleBar"&gt;
 *         &lt;!-- left --&gt;
 *         &lt;attr name="leftText" format="string" /&gt;
 *         &lt;attr name="leftTextColor" format="color" /&gt;
 *         &lt;attr name="leftImgVisible" format="boolean" /&gt;
 *         &lt;attr name="leftSrc" format="reference" /&gt;
 *         &lt;attr name="backImgVisible" format="boolean" /&gt;
 *
 *         &lt;!-- dynamic title --&gt;
 *         &lt;attr name="dynamicTitle" format="string" /&gt;
 *         &lt;attr name="dynamicTitleColor" format="color" /&gt;
 *
 *         &lt;!-- title --&gt;
 *         &lt;attr name="title" format="string" /&gt;
 *         &lt;attr name="titleColor" format="color" /&gt;
 *
 *         &lt;!-- right --&gt;
 *         &lt;attr name="rightText" format="string" /&gt;
 *         &lt;attr name="rightTextColor" format="color" /&gt;
 *         &lt;attr name="rightImgVisible" format="boolean" /&gt;
 *         &lt;attr name="rightSrc" format="reference" /&gt;
 *     &lt;/declare-styleable&gt;
 * </pre>
 */
public class TitleBar extends RelativeLayout {
    /**
     * One callback per clickable region; onDynamicTitleClick also hands over the arrow image so
     * the receiver can change it together with the container.
     */
    public interface OnTitleBarActionListener {
        void onLeftTextClick(View view);

        void onBack(View view);

        void onLeftImgClick(View view);

        void onDynamicTitleClick(View view, ImageView arrow);

        void onRightTextClick(View view);

        void onRightImgClick(View view);
    }

    /**
     * Shared by all clickable regions; the region is told apart only by the clicked view's id, so
     * a new region needs both a case here and a callback in the interface.
     */
    private OnOnceClickListener onceClickListener = new OnOnceClickListener() {
        @Override
        public void onOnceClick(final View v) {
            // The listener field is read at click time, so it may be registered after
            // construction; until then clicks are dropped.
            if (listener == null) {
                return;
            }

            switch (v.getId()) {
                case R.id.tbBackImg:
                    listener.onBack(v);
                    break;
                case R.id.tbDynamicTitleContainer:
                    listener.onDynamicTitleClick(v, dynamicTitleArrow);
                    break;
                case R.id.tbLeftImg:
                    listener.onLeftImgClick(v);
                    break;
                case R.id.tbLeftText:
                    listener.onLeftTextClick(v);
                    break;
                case R.id.tbRightImg:
                    listener.onRightImgClick(v);
                    break;
                case R.id.tbRightText:
                    listener.onRightTextClick(v);
                    break;
                // Ids not listed, such as the static title, are ignored; the title never gets this
                // listener anyway.
                default:
                    break;
            }
        }
    };

    /**
     * Child views found once in the constructor right after inflation; the setters below assume
     * the layout contains every one of these ids.
     */
    private LinearLayout dynamicContainer;
    private TextView dynamicTitle;
    private ImageView leftImg;
    private TextView leftText;
    private LinearLayout backImg;
    private ImageView rightImg;
    private TextView rightText;
    private ImageView dynamicTitleArrow;
    private TextView title;
    private RelativeLayout bkg;
    /**
     * Null until setOnTitleBarActionListener is called.
     */
    private OnTitleBarActionListener listener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attaching the inflated layout to this view makes its children reachable through
        // findViewById below, so inflation must come before every lookup.
        LayoutInflater.from(context).inflate(R.layout.widget_title_bar, this, true);
        leftImg = findViewById(R.id.tbLeftImg);
        rightImg = findViewById(R.id.tbRightImg);
        backImg = findViewById(R.id.tbBackImg);
        dynamicTitleArrow = findViewById(R.id.tbDynamicTitleArrow);

        leftText = findViewById(R.id.tbLeftText);
        rightText = findViewById(R.id.tbRightText);
        title = findViewById(R.id.tbTitle);
        dynamicTitle = findViewById(R.id.tbDynamicTitle);
        dynamicContainer = findViewById(R.id.tbDynamicTitleContainer);
        bkg = findViewById(R.id.bkg);

        // The TypedArray holds every TitleBar attribute for this instance and is recycled at the
        // end of the constructor, so all reads must happen before that.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);

        // left
        final String lt = a.getString(R.styleable.TitleBar_leftText);
        int lc = a.getColor(R.styleable.TitleBar_leftTextColor, Color.BLACK);
        // Missing or empty leftText hides the view and leaves it without a click listener.
        if (TextUtils.isEmpty(lt)) {
            leftText.setVisibility(GONE);
        } else {
            leftText.setTextColor(lc);
            leftText.setVisibility(VISIBLE);
            leftText.setText(lt);
            leftText.setOnClickListener(onceClickListener);
        }

        // leftImgVisible defaults to false; when true but leftSrc is missing, the image keeps its
        // layout state and gets no drawable and no click listener.
        if (a.getBoolean(R.styleable.TitleBar_leftImgVisible, false)) {
            Drawable ld = a.getDrawable(R.styleable.TitleBar_leftSrc);
            if (ld != null) {
                leftImg.setImageDrawable(ld);
                leftImg.setOnClickListener(onceClickListener);
            }

        } else {
            leftImg.setVisibility(GONE);
        }

        //back
        if (a.getBoolean(R.styleable.TitleBar_backImgVisible, true)) {
            backImg.setVisibility(VISIBLE);
            backImg.setOnClickListener(onceClickListener);

        } else {
            backImg.setVisibility(GONE);
        }


        // title
        final String mt = a.getString(R.styleable.TitleBar_title);
        final int mc = a.getColor(R.styleable.TitleBar_titleColor, Color.BLACK);
        // An empty title hides the view; setTitle can show it again later and keeps this color.
        if (!TextUtils.isEmpty(mt)) {
            title.setText(mt);
            title.setTextColor(mc);
            title.setVisibility(VISIBLE);
        } else {
            title.setVisibility(GONE);
        }

        // dynamic title
        String mdt = a.getString(R.styleable.TitleBar_dynamicTitle);
        // The dynamic title color is read only when dynamic text is present, so with no text the
        // color attribute is ignored.
        if (!TextUtils.isEmpty(mdt)) {
            dynamicContainer.setVisibility(VISIBLE);
            dynamicTitle.setText(mdt);
            dynamicContainer.setOnClickListener(onceClickListener);

            int mdtc = a.getColor(R.styleable.TitleBar_dynamicTitleColor, Color.BLACK);
            dynamicTitle.setTextColor(mdtc);

        } else {
            dynamicContainer.setVisibility(GONE);
        }

        final String rt = a.getString(R.styleable.TitleBar_rightText);
        final int rc = a.getColor(R.styleable.TitleBar_rightTextColor, Color.BLACK);
        // The color is applied even while hidden, so a later setRightText, which sets no color,
        // still shows the attribute color.
        if (TextUtils.isEmpty(rt)) {
            rightText.setTextColor(rc);
            rightText.setVisibility(GONE);
        } else {
            updateRighteTextStatus(rt, rc);
        }

        // The right image is shown only when the flag is true and rightSrc resolves to a drawable;
        // with the flag true and no drawable it keeps its layout state.
        if (a.getBoolean(R.styleable.TitleBar_rightImgVisible, false)) {
            Drawable rd = a.getDrawable(R.styleable.TitleBar_rightSrc);
            if (rd != null) {
                rightImg.setVisibility(VISIBLE);
                rightImg.setImageDrawable(rd);
                rightImg.setOnClickListener(onceClickListener);
            }
        } else {
            rightImg.setVisibility(GONE);
        }

        // The color goes to the inner bkg view, matching the setBackgroundColor override below;
        // default is white.
        int bc = a.getColor(R.styleable.TitleBar_background, Color.WHITE);
        bkg.setBackgroundColor(bc);

        a.recycle();
    }

    /**
     * Shows the right text with the given color and wires its click listener in one step.
     */
    private void updateRighteTextStatus(String text, int color) {
        rightText.setTextColor(color);
        rightText.setVisibility(VISIBLE);
        rightText.setText(text);
        rightText.setOnClickListener(onceClickListener);

    }

    /**
     * Replaces any earlier listener; passing null silences all callbacks.
     */
    public void setOnTitleBarActionListener(OnTitleBarActionListener listener) {
        this.listener = listener;
    }

    /**
     * Exposes the internal view so callers can change it directly.
     */
    public TextView getRightText() {

        return rightText;
    }

    /**
     * Dynamic title. Shows the dynamic title container if it is hidden,
     * then changes the text.
     *
     * @param text The text of dynamic title.
     */
    public void setDynamicText(String text) {
        // The click listener is attached only on the first reveal; when the dynamicTitle attribute
        // was set, the constructor already attached it.
        if (dynamicContainer.getVisibility() != View.VISIBLE) {
            dynamicContainer.setVisibility(VISIBLE);
            dynamicContainer.setOnClickListener(onceClickListener);
        }

        SpannableString ss = new SpannableString(text);
        dynamicTitle.setText(ss);
    }

    public void setRightText(String text) {

        // Reveals the view and attaches the listener when it is hidden or the new text is empty;
        // the text itself is set in every case, and the color stays from construction.
        if (rightText.getVisibility() != View.VISIBLE || TextUtils.isEmpty(text)) {

            rightText.setVisibility(View.VISIBLE);
            rightText.setOnClickListener(onceClickListener);
        }

        rightText.setText(text);
    }

    /**
     * Reveals a title hidden for an empty title attribute, then sets the text.
     */
    public void setTitle(String title) {
        if (this.title.getVisibility() != VISIBLE) {
            this.title.setVisibility(VISIBLE);
        }
        this.title.setText(title);
    }

    /**
     * Colors the inner bkg view instead of this layout's own background, so the attribute and this
     * method affect the same view.
     */
    @Override
    public void setBackgroundColor(int color) {
        bkg.setBackgroundColor(color);
    }


    public void setTitleColor(int coloor) {
        title.setTextColor(coloor);
    }

    /**
     * Exposes the right image so callers can change its drawable or visibility directly.
     */
    public ImageView getRightImg() {
        return rightImg;
    }
}
