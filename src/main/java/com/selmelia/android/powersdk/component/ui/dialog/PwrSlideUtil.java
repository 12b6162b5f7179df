/*
 * Shows a non-cancelable slide-verification dialog from a background bitmap, a piece bitmap, the
 * piece's x,y position and a Callback. Dragging the seek bar moves the piece in proportion.
 * Lifting the finger asks the slide view whether the position passes, then calls onSuccess with
 * the dialog or calls onFail. The two static fields hold the timing of the latest drag and are
 * shared by every dialog this class shows.
 */
package com.selmelia.android.powersdk.component.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selmelia.android.powersdk.component.R;
import com.selmelia.android.powersdk.component.interfaces.PwrSingleClickListener;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.ui.slideview.PwrSlideImageView;

/**
 * 滑动验证弹窗工具类
 */
public class PwrSlideUtil {
	
    /**
     * Set in onStartTrackingTouch when a drag begins and read on finger lift to compute timeUsed.
     */
    private static long timeStart;
    private static float timeUsed;

    /**
     * 展示对话框
     *
     */
    public static void showCommonDialog(Context context, int x, int y, Bitmap imageBitmap, Bitmap verifyBitmap, Callback callback) {

        if (context == null) {
            return;
        }

        // 窗口
        final Dialog dialog = new Dialog(context, R.style.pwr_resource_base_dialog);

        // 外部不可关闭
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // layout view
        View viewLayout = LayoutInflater.from(context).inflate(R.layout.pwr_slide_dialog, null);

        // 显示内容
        dialog.setContentView(viewLayout);

        // 得到加载view
        SeekBar seekBar = viewLayout.findViewById(R.id.seekBar);
        ImageView close = viewLayout.findViewById(R.id.close);
        final PwrSlideImageView slideImageView = viewLayout.findViewById(R.id.slide_image_view);
        TextView change_img = viewLayout.findViewById(R.id.change_img);

        slideImageView.setXY(x, y);
        slideImageView.setImageBitmap(imageBitmap);
        slideImageView.setVerifyBitmap(verifyBitmap);

        // A 10000-step range gives fine movement: progress 2500 becomes 0.25 in onProgressChanged.
        seekBar.setMax(10000);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                slideImageView.setMove(progress * 0.0001D);
            }

            /**
             * 用户所接触 触摸到就会触发
             */
            public void onStartTrackingTouch(SeekBar seekBar) {
                timeStart = System.currentTimeMillis();
            }

            /**
             * 松开的时候会触发
             */
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

        });

        // 拖动条抬起时进行校验
        seekBar.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Milliseconds become seconds for the debug log only: a drag that starts at 1000
                // ms and ends at 2500 ms logs 1.5.
                timeUsed = (System.currentTimeMillis() - timeStart) / 1000f;
                // The outcome comes from the slide view itself, given 0.1. On success the dialog
                // is handed to the callback and is not dismissed here.
                if (slideImageView.isTrue(0.1)) {
                    PWRLogUtil.debug("验证成功,耗时:" + timeUsed + "秒");
                    if (callback != null) {
                        callback.onSuccess(dialog);
                    }
                } else {
                    PWRLogUtil.debug("验证失败");
                    if (callback != null) {
                        callback.onFail();
                    }
                }
            }
            // Returning false leaves the event to the seek bar, so dragging and its own change
            // callbacks still run after this check.
            return false;
        });

        // Closing dismisses without calling any Callback method.
        close.setOnClickListener(v -> dialog.dismiss());

        change_img.setOnClickListener(new PwrSingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                // Swapping images is left to the caller, which receives the slide view to update.
                if (callback != null) {
                    callback.changeImg(slideImageView);
                }
            }
        });

        // 显示
        dialog.show();
    }

    public interface Callback {

        void onSuccess(Dialog dialog);

        void onFail();

        void changeImg(PwrSlideImageView slideImageView);
    }

}
