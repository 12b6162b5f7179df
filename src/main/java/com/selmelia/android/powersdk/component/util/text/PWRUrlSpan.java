package com.selmelia.android.powersdk.component.util.text;

import android.app.Dialog;
import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.selmelia.android.powersdk.component.interfaces.PWRCommonCallBack;

/**
 * Draws its text in linkColor (the default link color when none is set) with no underline, and
 * passes its url and the clicked view to the
 * callback.
 */
public class PWRUrlSpan extends ClickableSpan {
    private String url;
    private Context context;
    @SuppressWarnings("unused")
    private Dialog loading;
    private int linkColor;
    private PWRCommonCallBack callBack;

    public PWRUrlSpan(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public PWRUrlSpan(Context context, String url, int linkColor) {
        this.context = context;
        this.url = url;
        this.linkColor = linkColor;
    }

    public PWRUrlSpan(Context context, String url, int linkColor, PWRCommonCallBack callBack) {
        this.context = context;
        this.url = url;
        this.linkColor = linkColor;
        this.callBack = callBack;
    }

    @Override
    public void onClick(View widget) {
        // Nothing is opened here. Without a callback the click does nothing.
        if (callBack != null) {
            callBack.back(url, widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // These are set after super.updateDrawState so they override the default link color and
        // underline.
        if (linkColor != 0) {
            ds.setColor(linkColor); // 设置文字颜色
        }
        ds.setUnderlineText(false); // 去掉下划线
    }
}
