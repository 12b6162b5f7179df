/*
 * Stands in for KnifeText of the Knife rich-text editor (io.github.mthli.knife), which no registry
 * here serves. Only what the app calls: bold, italic, underline, strikethrough over the selection,
 * contains(format) for the selection, and link(url, start, end). Format codes as the app uses them:
 * 1 bold, 2 italic, 3 underline, 4 strikethrough.
 */
package io.github.mthli.knife;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Unlike the real KnifeText, there is no undo/redo history, no bullet or quote formatting and no
 * HTML conversion here.
 */
public class KnifeText extends EditText {
    public static final int FORMAT_BOLD = 0x01;
    public static final int FORMAT_ITALIC = 0x02;
    public static final int FORMAT_UNDERLINED = 0x03;
    public static final int FORMAT_STRIKETHROUGH = 0x04;

    public KnifeText(Context context) {
        super(context);
    }

    public KnifeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KnifeText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bold(boolean valid) {
        apply(FORMAT_BOLD, valid);
    }

    public void italic(boolean valid) {
        apply(FORMAT_ITALIC, valid);
    }

    public void underline(boolean valid) {
        apply(FORMAT_UNDERLINED, valid);
    }

    public void strikethrough(boolean valid) {
        apply(FORMAT_STRIKETHROUGH, valid);
    }

    /** Covers start..end with a link to the given address (a blank address removes the links there). */
    public void link(String link, int start, int end) {
        if (start >= end) {
            return;
        }
        Editable text = getEditableText();
        for (URLSpan span : text.getSpans(start, end, URLSpan.class)) {
            text.removeSpan(span);
        }
        if (link != null && !link.trim().isEmpty()) {
            text.setSpan(new URLSpan(link), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** True when every character of the selection carries the format. */
    public boolean contains(int format) {
        int start = getSelectionStart();
        int end = getSelectionEnd();
        if (start < 0 || end < 0) {
            return false;
        }
        Editable text = getEditableText();
        if (start == end) {
            // at the cursor: the format of the character before it
            if (start == 0) {
                return false;
            }
            return covered(text, format, start - 1, start);
        }
        for (int i = start; i < end; i++) {
            if (!covered(text, format, i, i + 1)) {
                return false;
            }
        }
        return true;
    }

    private void apply(int format, boolean valid) {
        int start = getSelectionStart();
        int end = getSelectionEnd();
        if (start < 0 || start >= end) {
            return;
        }
        Editable text = getEditableText();
        if (valid) {
            text.setSpan(newSpan(format), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return;
        }
        // remove the format from the selection, keeping it on the parts outside
        for (Object span : text.getSpans(start, end, Object.class)) {
            if (!matches(span, format)) {
                continue;
            }
            int spanStart = text.getSpanStart(span);
            int spanEnd = text.getSpanEnd(span);
            text.removeSpan(span);
            if (spanStart < start) {
                text.setSpan(newSpan(format), spanStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (spanEnd > end) {
                text.setSpan(newSpan(format), end, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private static boolean covered(Editable text, int format, int start, int end) {
        for (Object span : text.getSpans(start, end, Object.class)) {
            if (matches(span, format) && text.getSpanStart(span) <= start && text.getSpanEnd(span) >= end) {
                return true;
            }
        }
        return false;
    }

    private static boolean matches(Object span, int format) {
        switch (format) {
            case FORMAT_BOLD:
                return span instanceof StyleSpan && ((StyleSpan) span).getStyle() == Typeface.BOLD;
            case FORMAT_ITALIC:
                return span instanceof StyleSpan && ((StyleSpan) span).getStyle() == Typeface.ITALIC;
            case FORMAT_UNDERLINED:
                return span instanceof UnderlineSpan && !(span instanceof URLSpan);
            case FORMAT_STRIKETHROUGH:
                return span instanceof StrikethroughSpan;
            default:
                // Any other code matches nothing, so contains gives false for the real library's
                // bullet, quote and link codes (5, 6, 7), which this stub doesn't define.
                return false;
        }
    }

    private static Object newSpan(int format) {
        switch (format) {
            case FORMAT_BOLD:
                return new StyleSpan(Typeface.BOLD);
            case FORMAT_ITALIC:
                return new StyleSpan(Typeface.ITALIC);
            case FORMAT_UNDERLINED:
                return new UnderlineSpan();
            default:
                return new StrikethroughSpan();
        }
    }
}
