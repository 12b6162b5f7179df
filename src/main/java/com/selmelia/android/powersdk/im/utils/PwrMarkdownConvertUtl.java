/*
 * Turns the spans of an Editable into inline Markdown around the unchanged text, so image markup
 * that is already plain text passes through as is. convertToMarkdown first collects one Mark per
 * supported span, holding the strings to write before and after it. It then sorts a copy of those
 * marks so that outer spans open first. Finally it walks the text up to one position past its end,
 * and at each position it closes, reopens and opens marks through a stack before copying the
 * character.
 */
package com.selmelia.android.powersdk.im.utils;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 富文本转 Markdown：粗体 **、斜体 *、删除线 ~~、下划线 &lt;u&gt;、链接 [文字](地址)；
 * 插入的图片本身就是 ![image](路径) 文本，原样保留。
 */
public class PwrMarkdownConvertUtl {

    /**
     * Strings to wrap around the characters from start (inclusive) to end (exclusive); order is
     * the span's index in getSpans and only breaks ties when sorting.
     */
    private static class Mark {
        final int start;
        final int end;
        final String open;
        final String close;
        final int order;

        Mark(int start, int end, String open, String close, int order) {
            this.start = start;
            this.end = end;
            this.open = open;
            this.close = close;
            this.order = order;
        }
    }

    /**
     * Returns "" for null or whitespace-only input; otherwise the whole text, whitespace included,
     * with marks inserted. Example: bold on 0..5 and italic on 2..8 of "abcdefghij" give
     * "**ab*cde****fgh*ij", because at 5 italic is closed, bold is closed and italic is reopened.
     */
    public static String convertToMarkdown(Editable editable) {
        if (editable == null) {
            return "";
        }
        String text = editable.toString();
        if (text.trim().isEmpty()) {
            return "";
        }

        List<Mark> marks = new ArrayList<>();
        Object[] spans = editable.getSpans(0, editable.length(), Object.class);
        for (int i = 0; i < spans.length; i++) {
            Object span = spans[i];
            int start = editable.getSpanStart(span);
            int end = editable.getSpanEnd(span);
            // A start of -1 means the span is not attached to this text, and an empty range covers
            // no characters, so both are skipped.
            if (start < 0 || end <= start) {
                continue;
            }
            if (span instanceof StyleSpan) {
                // Only the bold, italic and bold-italic styles produce a mark; a NORMAL StyleSpan
                // adds nothing.
                int style = ((StyleSpan) span).getStyle();
                if (style == Typeface.BOLD) {
                    marks.add(new Mark(start, end, "**", "**", i));
                } else if (style == Typeface.ITALIC) {
                    marks.add(new Mark(start, end, "*", "*", i));
                } else if (style == Typeface.BOLD_ITALIC) {
                    marks.add(new Mark(start, end, "***", "***", i));
                }
            } else if (span instanceof StrikethroughSpan) {
                marks.add(new Mark(start, end, "~~", "~~", i));
            } else if (span instanceof UnderlineSpan && !(span instanceof android.text.style.SuggestionSpan)
                    && (editable.getSpanFlags(span) & Spanned.SPAN_COMPOSING) == 0) {
                // Underlines flagged SPAN_COMPOSING belong to the input method's text still being
                // typed, so they are not written as <u>.
                marks.add(new Mark(start, end, "<u>", "</u>", i));
            } else if (span instanceof URLSpan) {
                // The link text stays between the brackets and the span's URL goes into the
                // closing part, giving [text](url).
                marks.add(new Mark(start, end, "[", "](" + ((URLSpan) span).getURL() + ")", i));
            }
        }

        // 外层（先开始、后结束）的标记先开、后关
        List<Mark> opens = new ArrayList<>(marks);
        // On equal starts the span that ends later comes first and so sits lower on the stack;
        // subtraction cannot overflow because all offsets are non-negative text positions.
        Collections.sort(opens, new Comparator<Mark>() {
            @Override
            public int compare(Mark a, Mark b) {
                if (a.start != b.start) {
                    return a.start - b.start;
                }
                if (a.end != b.end) {
                    return b.end - a.end;
                }
                // Marks with identical ranges keep their getSpans order.
                return a.order - b.order;
            }
        });

        StringBuilder sb = new StringBuilder();
        List<Mark> openStack = new ArrayList<>();
        // Index into opens of the next mark to open; opens is sorted by start, so the marks
        // starting at pos form a contiguous run from here.
        int next = 0;
        // Runs to text.length() inclusive so marks ending at the last character still get closed;
        // no mark can start there because end > start.
        for (int pos = 0; pos <= text.length(); pos++) {
            // 关闭在此结束的标记（后开先关）
            int lowest = -1;
            // Scanning down and keeping the last hit leaves lowest at the deepest stack entry that
            // ends here, and every entry above it must close first to keep the pairs nested.
            for (int k = openStack.size() - 1; k >= 0; k--) {
                Mark m = openStack.get(k);
                if (m.end == pos) {
                    lowest = k;
                }
            }
            // Everything from the top down to lowest is closed, and the marks among them that end
            // later are reopened straight away, so overlapping spans come out as properly nested
            // pairs.
            if (lowest >= 0) {
                List<Mark> reopen = new ArrayList<>();
                for (int k = openStack.size() - 1; k >= lowest; k--) {
                    Mark m = openStack.remove(k);
                    sb.append(m.close);
                    if (m.end != pos) {
                        // Inserting at the front reverses the pop order, so reopened marks go back
                        // on the stack in their former bottom-to-top order.
                        reopen.add(0, m);
                    }
                }
                for (Mark m : reopen) {
                    sb.append(m.open);
                    openStack.add(m);
                }
            }
            // Opening comes after closing, so a span that ends where another starts gives
            // close-then-open, e.g. "**ab**~~cd~~".
            while (next < opens.size() && opens.get(next).start == pos) {
                Mark m = opens.get(next++);
                sb.append(m.open);
                openStack.add(m);
            }
            // The extra final position only closes marks and has no character to copy.
            if (pos < text.length()) {
                sb.append(text.charAt(pos));
            }
        }
        return sb.toString();
    }
}
