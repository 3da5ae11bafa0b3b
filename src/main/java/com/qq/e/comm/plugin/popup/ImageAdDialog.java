/*
 * Shows an ad view in a dialog whose size is derived from the shorter screen side, with a small
 * white close square above the ad at the right edge. showAd is the only public entry point and
 * fixes the call order. Sizes are computed first because buildLayout reads iconSize and
 * iconBaseSize. The layout and ad view are built next, then the URL is loaded and the dialog is
 * shown and resized. The dialog is cancelled by the close square or by Back, but not by touches
 * outside it.
 */
package com.qq.e.comm.plugin.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qq.e.comm.plugin.util.ao;
import com.qq.e.comm.plugin.util.o;
import com.qq.e.comm.plugin.x.d.a_2;
import com.qq.e.comm.plugin.x.d.f_2;

public class ImageAdDialog extends Dialog {
    Context context;
    private a_2 adView;
    private LinearLayout container;
    private double widthRatio = 0.80; // 弹窗宽度占屏幕短边的 80%
    private double heightRatio = 1.0; // 弹窗高度为弹窗宽度的 100%
    private double iconBaseRatio = 0.095; // 按钮底座大小（占弹窗宽度的 9.5%）
    private double iconRatio = 0.80; // 按钮大小（占底座 80%）
    private boolean canceledOnTouchOutside = false;
    private boolean cancelable = true;
    /**
     * These pixel sizes stay 0 until computeSizes runs, and a 0 would give a zero-size icon and
     * base.
     */
    private int dialogWidth;
    private int dialogHeight;
    private int iconBaseSize;
    private int iconSize;

    public ImageAdDialog(Context context) {
        super(context);
        this.context = context;
    }

    private void buildLayout() {

        container = new LinearLayout(context);
        LinearLayout.LayoutParams allmm = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(allmm);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        setContentView(container);


        // adView is assigned only here, so loadAd depends on buildLayout having run first. Its b()
        // view is what goes into the container.
        adView = new f_2(context, null).a();
        adView.b().setLayerType(View.LAYER_TYPE_SOFTWARE, null); // 禁用硬件加速

        RelativeLayout.LayoutParams allImg = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        // 创建关闭按钮容器，使用 FrameLayout
        FrameLayout iconBase = new FrameLayout(context);
        ImageView iconImageView = new ImageView(context);
        // The close icon bitmap is created again from the embedded string each time the layout is
        // built.
        Bitmap iconBitmap = ao.a("iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAMAAACdt4HsAAAAbFBMVEUAAAAAAAD////p6eknJyf/\n//8MDAz///////8REREbGxs9PT11dXWlpaX39/f///////////////9qamoZGRksLCxQUFBkZGSL\ni4u/v7/Z2dny8vL///////////////////////////////8d9apUAAAAI3RSTlOAAE3qikd6JQV3\nc2hbVE5AKx4RoYZtY15YUVBORD48MhoKNpZmpn4AAAHhSURBVFjDpZfbloIwDEXPVFsoFwW830H/\n/x+HRMYRIQIr54EHl2eTNiVN8CMoLIPb5WyNsefLLShD6X/9gCJbmg8ts2IsIAwad4cRhIMAslsj\nyhLiOyB/2Q/JduMd4PxmmxxeiPwroLoa1iKNHVpycbowrGslAwr7tCcOPXLJE2ELCZAb1t5DkN8b\nVt4PyAwpjfBFUWpIWR/gbkg7DGhnSPcugN9/ijGo+NSKAe/rP0YYoejI+9AGFOz3GCXPhOIdUFmK\nP8JIRbQKW70B+PzEGK2YT9Q/IBf2fyAX+R8gtJR/TFJKiwgbQEC4CJMUkScgQBPAHhO1b0LAM4CF\nx0T5BYXAAKo/CVpardHReoWWEqpRBCgoANf2P2ZzfGg+e7QJjkIoakDWTcF6RoRP/2zdTURWA5Y9\nZ2hOBPGHRjGvASHlw0EiyH44coYoqX4CEkH2A1RpSwScA5kg+zkPAW71cwuZIPuxra03XOrnBjJB\n9mNTWy84108PmSD74WvrGZaTIBNkP6fBgnIByATZD/aqAeolqDdRnUb1QVIfZfXHpP6ctQVFXdLU\nRVVb1tUXi/pq016u6utd22BoWxx1k6Vt87SNprbVVTfb+nZfP3DoRx790KUf+/SDp3701Q/f6vH/\nFzOPJ4ULw0zxAAAAAElFTkSuQmCC\n");

        iconImageView.setImageBitmap(iconBitmap);
        // iconSize is 80% of iconBaseSize, so the icon fits inside the base and leaves the rest of
        // the square as white margin.
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(iconSize, iconSize);
        iconParams.gravity = Gravity.BOTTOM | Gravity.LEFT; // 模拟按钮依附于底座的位置
        iconImageView.setLayoutParams(iconParams);

        // The base is an iconBaseSize square, and gravity RIGHT places it at the right edge of the
        // vertical container, above the ad.
        LinearLayout.LayoutParams iconLayout = new LinearLayout.LayoutParams(iconBaseSize, iconBaseSize);
        iconLayout.gravity = Gravity.RIGHT;

        // 添加按钮到 FrameLayout，再把底座和广告视图加入容器
        iconBase.setLayoutParams(iconLayout);
        iconBase.setBackgroundColor(Color.WHITE);
        iconBase.addView(iconImageView);
        container.addView(iconBase);
        // The ad view is added second, so it fills the space below the close square.
        container.addView(adView.b(), allImg);

        // 设置按钮点击事件
        iconBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() is used rather than dismiss(), so any cancel listener also runs before
                // the dialog is dismissed.
                cancel();
            }
        });

    }

    private void setupDialog() {
        computeSizes();
        buildLayout();
        // With these values, outside touches leave the dialog open while Back still cancels it.
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        setCancelable(cancelable);
    }

    private void loadAd(String adUrl) {
        adView.a(adUrl);
    }

    private void showDialog() {
        show();
        // The size is set after show(), so it applies to the window that is now showing.
        Window window = getWindow();
        if (window != null) {
            window.setLayout(dialogWidth, dialogHeight);
        }
    }

    private void computeSizes() {
        Pair<Integer, Integer> screenSize = o.a();
        // Taking the shorter side gives the same dialog size in portrait and landscape.
        int minSide = Math.min(screenSize.first, screenSize.second);

        // Example for a 1080 by 1920 screen: the shorter side is 1080, giving a width of 864 and a
        // height of 864. The base is 82 (from 82.08) and the icon is 65 (from 65.6), because each
        // cast truncates.
        dialogWidth = (int) (minSide * widthRatio);
        dialogHeight = (int) (dialogWidth * heightRatio);
        iconBaseSize = (int) (dialogWidth * iconBaseRatio);
        iconSize = (int) (iconBaseSize * iconRatio);
    }

    /**
     * Each call builds a fresh content view and ad view before loading the URL and showing the
     * dialog.
     */
    public void showAd(String url) {
        setupDialog();
        loadAd(url);
        showDialog();
    }
}
