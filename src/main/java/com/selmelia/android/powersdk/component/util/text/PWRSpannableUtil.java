/*
 * Builds SpannableStrings for TextViews. createLink finds each given phrase in the text and covers
 * it with a PWRUrlSpan that carries the matching link, color and callback. getBgSP colors and
 * resizes one character range.
 */
package com.selmelia.android.powersdk.component.util.text;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.selmelia.android.powersdk.component.interfaces.PWRCommonCallBack;

public class PWRSpannableUtil {

    /**
     * 创建可点击的字体
     *
     * @param linkTxt 可点击字段
     * @param links   可点击链接
     */
    public static SpannableString createLink(Context context, String content, String[] linkTxt,
                                             String[] links, int linkColor,
                                             boolean isFromEnd, PWRCommonCallBack callBack) {
        // Empty or null content gives null, not an empty SpannableString, so callers must check
        // the result before using it.
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        SpannableString sp = new SpannableString(content);
        // linkTxt and links are parallel arrays: links[i] is the url for linkTxt[i], so links must
        // be at least as long as linkTxt. Only one occurrence of each phrase is marked.
        for (int i = 0; i < linkTxt.length; i++) {
            int startNum;
            // isFromEnd chooses the last occurrence over the first; in "a b a" the phrase "a" then
            // spans 4 to 5 rather than 0 to 1.
            if (isFromEnd) {
                startNum = content.lastIndexOf(linkTxt[i]);
            } else {
                startNum = content.indexOf(linkTxt[i]);
            }
            // A phrase missing from content is skipped without error.
            if (startNum < 0) {
                continue;
            }
            sp.setSpan(new PWRUrlSpan(context, links[i], linkColor, callBack), startNum, startNum
                    + linkTxt[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }

    /**
     * 添加指定字段颜色
     */
    public static SpannableString getBgSP(String str, int color, int textSize, int start,
                                          int end) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        SpannableString sp = new SpannableString(str);
        // An empty or inverted range returns the plain string with no spans.
        if (end <= start) {
            return sp;
        }
        sp.setSpan(new ForegroundColorSpan(color), start, end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Passing true makes textSize a dp value, not pixels.
        sp.setSpan(new AbsoluteSizeSpan(textSize, true), start, end,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return sp;
    }

}
