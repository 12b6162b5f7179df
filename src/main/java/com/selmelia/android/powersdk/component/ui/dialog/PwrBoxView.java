/*
 * An abstract dialog base that uses the base dialog style and ignores taps outside its window. Its
 * window is sized to its content and offset 50 px upward relative to the window gravity.
 * Subclasses supply the content and their own `post` implementation.
 */
package com.selmelia.android.powersdk.component.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.selmelia.android.powersdk.component.R;

abstract public class PwrBoxView extends Dialog {
    public PwrBoxView(Context context) {
        super(context, R.style.pwr_resource_base_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only outside touches are blocked; the back key can still cancel the dialog.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        /*
         * x指在屏幕上的横坐标，单位为px.y指在屏幕上的纵坐标，单位为px. 有时会发现内容框并没有按照我们设置的坐标显示，而是显示在屏幕中央。
         * 这时就需要设置窗口的参数layoutParams gravity的值。 x,y就是相对于gravity而言的x,y。注意：x,y的单位是px
         */

        layoutParams.x = 0;
        // A negative y moves the window up from its gravity position, by 50 raw pixels regardless
        // of screen density.
        layoutParams.y = -50;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

    }

    /**
     * Subclasses decide how a runnable is scheduled; this class never calls it.
     */
    public abstract void post(Runnable runnable);

}
