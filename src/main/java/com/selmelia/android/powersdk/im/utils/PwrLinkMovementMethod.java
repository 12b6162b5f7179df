/*
 * Follows URLSpan links when the finger is lifted over them and otherwise falls back to plain
 * Touch scrolling. On ACTION_UP the touch point is mapped to a text offset; the first link found
 * at that offset is clicked and the event is consumed.
 */
package com.selmelia.android.powersdk.im.utils;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class PwrLinkMovementMethod extends LinkMovementMethod {
    static PwrLinkMovementMethod sInstance;


    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Removing padding and adding scroll offsets turns view coordinates into layout
            // coordinates, so line and offset lookups match what is drawn.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);
            Selection.removeSelection(buffer);

            if (link.length != 0) {
                link[0].onClick(widget);
                return true;
            }
        }

        return Touch.onTouchEvent(widget, buffer, event);
    }

    /**
     * Created lazily on first call and shared afterwards; creation is not synchronized.
     */
    public static PwrLinkMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new PwrLinkMovementMethod();
        }
        return sInstance;
    }
}
