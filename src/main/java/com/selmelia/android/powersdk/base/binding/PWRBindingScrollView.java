/*
 * Sends the scroll offsets of a ScrollView or NestedScrollView to a command through a listener on
 * the view's ViewTreeObserver. Each notification builds a new ScrollDataWrapper from the current X
 * and Y, widened from int to float. The tree observer fires when anything in the tree scrolls, so
 * the command may get repeated, unchanged offsets.
 */
package com.selmelia.android.powersdk.base.binding;

import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

public class PWRBindingScrollView {

    /**
     * The command is called with no null check, so it must be non-null or the first scroll
     * notification throws a NullPointerException.
     */
    public static void setAdapter(final ScrollView scrollView, final PWRBindingCommand<ScrollDataWrapper> command) {
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                command.call(scrollView, new ScrollDataWrapper(scrollView.getScrollX(), scrollView.getScrollY()));
            }
        });
    }

    public static void setAdapter(final NestedScrollView scrollView, final PWRBindingCommand<ScrollDataWrapper> command) {
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                command.call(scrollView, new ScrollDataWrapper(scrollView.getScrollX(), scrollView.getScrollY()));
            }
        });
    }

    public static class ScrollDataWrapper {
        public float scrollX;
        public float scrollY;

        public ScrollDataWrapper(float scrollX, float scrollY) {
            this.scrollX = scrollX;
            this.scrollY = scrollY;
        }
    }
}
