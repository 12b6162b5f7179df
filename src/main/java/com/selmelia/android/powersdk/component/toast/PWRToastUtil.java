package com.selmelia.android.powersdk.component.toast;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.selmelia.android.powersdk.component.util.PWRContextUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

/**
 * Toasts that can be requested from any thread; they are shown on the main thread with the
 * application context (so a closing Activity is not leaked). A blank message shows nothing.
 * A new toast replaces the one still on screen.
 */
public final class PWRToastUtil {

    private static Toast sCurrent;

    private PWRToastUtil() {
    }

    public static void showToastShort(Context context, CharSequence message) {
        showToast(context, message, Toast.LENGTH_SHORT, -1);
    }

    public static void showToastLong(Context context, CharSequence message) {
        showToast(context, message, Toast.LENGTH_LONG, -1);
    }

    /**
     * @param duration Toast.LENGTH_SHORT or Toast.LENGTH_LONG
     * @param gravity  a Gravity value such as Gravity.BOTTOM or Gravity.CENTER; a negative value
     *                 keeps the system position
     */
    public static void showToast(Context context, final CharSequence message, final int duration, final int gravity) {
        if (PwrValidateUtil.isBlank(message)) {
            return;
        }
        Context app = context != null ? context.getApplicationContext() : null;
        if (app == null) {
            app = context != null ? context : PWRContextUtil.getApplication();
        }
        if (app == null) {
            return;
        }
        final Context toastContext = app;
        PWRContextUtil.runInMainThread(new Runnable() {
            @Override
            public void run() {
                if (sCurrent != null) {
                    sCurrent.cancel();
                }
                Toast toast = Toast.makeText(toastContext, message, duration);
                if (gravity >= 0) {
                    int yOffset = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL ? 0 : toast.getYOffset();
                    toast.setGravity(gravity, 0, yOffset);
                }
                sCurrent = toast;
                toast.show();
            }
        });
    }
}
