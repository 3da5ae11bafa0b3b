/*
 * Builds a bottom-sheet dialog entirely in code: a translucent dark overlay holding a white panel
 * anchored to the bottom, one quarter of the given screen height tall. The panel carries a title,
 * a bold content line, a close button and small grey tips text. For type 0 it adds one filled
 * button, for type 1 two side-by-side buttons, and for other types none. Every size derives from
 * the panel width w and height h. Callers change text and styles afterwards through the
 * package-private setters and getters.
 */
package com.bytedance.android;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

class InterView extends FrameLayout {
    private Button mCreateButton;
    private Button mCreateButton2;
    private Button mCloseButton;
    private TextView mTips;
    private TextView mContent;
    private TextView mTitle;
    private FrameLayout bg;

    private GradientDrawable mButtonDrawable;         //绿色填充按钮 背景
    private GradientDrawable mButtonDrawableGreenBorder;  // 白底 绿色边框 背景
    private GradientDrawable mButtonDrawableGray;    //灰色背景

    private int mGreenColor;

    private final Context mContext;
    private Handler mHandler;
    private int type = 0;
    /**
     * w is the panel width in pixels, and h is the panel height, a quarter of screenH.
     */
    private int w;
    private int h;
    private int screenH;

    /**
     * Example: w = 1080 and h = 1920 give a 480 px panel. type must be stored before init runs,
     * because init picks the button layout from it.
     */
    public InterView(Context context, int w, int h, int type) {
        super(context);
        mContext = context;
        this.w = w;
        this.screenH = h;
        this.h = h / 4;
        this.type = type;
        mHandler = new Handler(Looper.getMainLooper());
        init();
    }

    /**
     * These inflation constructors leave w, h and type at 0, so the panel and every size derived
     * from h come out 0, and a single centred button is built. mHandler also stays null here.
     */
    public InterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public InterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void init() {
        // Alpha 0x55 over black dims whatever lies behind the full-size overlay.
        setBackgroundColor(Color.parseColor("#55000000"));
        {     //对话框的  矩形背景
            bg = new FrameLayout(mContext);
            bg.setBackgroundColor(Color.parseColor("#ffffff"));
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
            // The panel is pinned to the bottom. Every later child is added to bg, so its gravity
            // and margins are measured within the panel.
            layoutParams.gravity = Gravity.BOTTOM;
            addView(bg, layoutParams);
        }

        mGreenColor = Color.parseColor("#59BF11");

        mButtonDrawable = new GradientDrawable();
        mButtonDrawable.setShape(GradientDrawable.RECTANGLE);
        // Corner radius h/8 gives 60 px for a 480 px panel. All three drawables share it, so a
        // swapped background keeps the same shape.
        mButtonDrawable.setCornerRadius(h / 8);
        mButtonDrawable.setColor(mGreenColor);

        mButtonDrawableGreenBorder = new GradientDrawable();
        mButtonDrawableGreenBorder.setShape(GradientDrawable.RECTANGLE);
        mButtonDrawableGreenBorder.setStroke(4, mGreenColor);
        mButtonDrawableGreenBorder.setCornerRadius(h / 8);
        mButtonDrawableGreenBorder.setColor(Color.WHITE);

        mButtonDrawableGray = new GradientDrawable();
        mButtonDrawableGray.setShape(GradientDrawable.RECTANGLE);
        mButtonDrawableGray.setCornerRadius(h / 8);
        mButtonDrawableGray.setColor(Color.GRAY);

        initTitle();
        // Type 1 builds two buttons and type 0 one. Any other value builds none, leaving
        // mCreateButton and mCreateButton2 null. Views added later draw over earlier ones where
        // they overlap.
        if(type == 1)
            initTwoButtons();
        else if(type == 0)
            initCreateButton();
        initClose();
        initContent();
        initTips();
    }

    private void initTips(){
        mTips = new TextView(mContext);
        mTips.setText("底部的小字");
        mTips.setTextSize(12);
        mTips.setTextColor(Color.GRAY);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // h/12 is 40 px above the panel's bottom edge for a 480 px panel.
        layoutParams.bottomMargin = h/12;
        layoutParams.rightMargin = 40;
        layoutParams.leftMargin = 40;
        bg.addView(mTips, layoutParams);
    }


    private void initClose() {
        mCloseButton = new Button(mContext);
        mCloseButton.setText("关闭");
        mCloseButton.setTextColor(Color.BLACK);
        mCloseButton.setTextSize(16);
        // A null background removes the default button frame, so only the text shows.
        mCloseButton.setBackground(null);
        // getClose exposes this button. A listener set through it replaces the one registered
        // here.
        mCloseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        layoutParams.topMargin = 20;
        layoutParams.rightMargin = 20;
        bg.addView(mCloseButton, layoutParams);
    }

    private void initTitle() {
        mTitle = new TextView(mContext);
        mTitle.setGravity(Gravity.CENTER_VERTICAL);
        mTitle.setText("title");
        // Title text is sized in scaled pixels, unlike the button text, which is sized in raw
        // pixels from h.
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitle.setTextColor(Color.BLACK);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.topMargin = 40;
        layoutParams.leftMargin = 32;
        bg.addView(mTitle, layoutParams);
    }

    private void initContent(){
        mContent = new TextView(mContext);
        mContent.setText("测试内容================================================================");
        mContent.setTextSize(18);
        mContent.setTextColor(Color.DKGRAY);
        mContent.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        // Content starts a quarter of the panel down, e.g. 120 px for a 480 px panel.
        layoutParams.topMargin = h/4;
        layoutParams.rightMargin = 40;
        layoutParams.leftMargin = 40;
        bg.addView(mContent, layoutParams);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void initTwoButtons() {
        mCreateButton = new Button(mContext);
        mCreateButton.setText("知道了");

        // Integer division truncates before the multiply: 480/38 = 12, so the text size is 36 px.
        // Any h below 38 gives 0.
        mCreateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,h/38*3);
        mCreateButton.setTextColor(Color.WHITE);
        mCreateButton.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
        mCreateButton.setBackground(mButtonDrawable);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Each button is 40% of w with a 7% outer margin. For w = 1080 that is 432 px wide and 75
        // px in from its edge ((int) 75.6), leaving a 66 px gap between the two.
        layoutParams.width = (int)(w * 0.4);
        // h/12*3 is also truncated: 480/12*3 = 120 px tall. The bottom margin h/4 is likewise 120
        // px.
        layoutParams.height = h/12*3;
        layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        layoutParams.bottomMargin = h/4;
        layoutParams.leftMargin = (int)(w * 0.07);
        bg.addView(mCreateButton, layoutParams);

        //========= button 2
        mCreateButton2 = new Button(mContext);
        mCreateButton2.setText("知道了");
        mCreateButton2.setTextSize(TypedValue.COMPLEX_UNIT_PX,h/38*3);
        mCreateButton2.setTextColor(mGreenColor);
        mCreateButton2.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
        // The second button gets the outlined style, opposite the filled first one.
        mCreateButton2.setBackground(mButtonDrawableGreenBorder);

        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams2.width = (int)(w * 0.4);
        layoutParams2.height = h/12*3;
        layoutParams2.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        layoutParams2.bottomMargin = h/4;
        layoutParams2.rightMargin = (int)(w * 0.07);
        bg.addView(mCreateButton2, layoutParams2);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void initCreateButton() {
        mCreateButton = new Button(mContext);
        mCreateButton.setText("知道了");
        mCreateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,h/38*3);
        mCreateButton.setTextColor(Color.WHITE);
        mCreateButton.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
        mCreateButton.setBackground(mButtonDrawable);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The single button spans half the panel width, 540 px when w is 1080, centred
        // horizontally.
        layoutParams.width = w/2;
        layoutParams.height = h/12*3;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        layoutParams.bottomMargin = h/4;
        bg.addView(mCreateButton, layoutParams);
    }

    /**
     * Switches the first button to the outlined style. mCreateButton is null when type is neither
     * 0 nor 1, so this throws NullPointerException in that case.
     */
    void setCreateButtonWhite() {
        mCreateButton.setTextColor(mGreenColor);
        mCreateButton.setBackground(mButtonDrawableGreenBorder);
    }
    /**
     * Gives the second button the filled style. Only type 1 creates mCreateButton2; for any other
     * type this throws NullPointerException.
     */
    void setCreateButton2Green(){
        mCreateButton2.setTextColor(Color.WHITE);
        mCreateButton2.setBackground(mButtonDrawable);
    }
    void setTitle(String title){
        mTitle.setText(title);
    }
    /**
     * Returns null when no button was built for this type.
     */
    Button getCreateButton() {
        return mCreateButton;
    }
    Button getCreateButton2() {
        return mCreateButton2;
    }

    TextView getContent() {
        return mContent;
    }
    TextView getTips(){
        return mTips;
    }

    public View getClose() {
        return mCloseButton;
    }
}
