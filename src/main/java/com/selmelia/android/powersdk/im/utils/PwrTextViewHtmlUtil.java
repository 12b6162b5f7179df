/*
 * Puts emoji images and, optionally, clickable links onto text shown in a TextView without
 * changing its characters. setTextByBqImg wraps the content in a SpannableStringBuilder and lets
 * changeToBQResource cover each emoji tag with an image span. It then adds a URLSpan for each link
 * match and installs the link movement method only when at least one was found. changeToBQResource
 * can also be called on its own with a builder whose text matches content.
 */
package com.selmelia.android.powersdk.im.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.im.bean.PwrEmojiResource;
import com.selmelia.android.powersdk.im.constant.PwrConstant;
import com.selmelia.android.powersdk.im.widget.PwrCenteredImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文本中的表情标签（![中文名][englishName]）显示为表情图片
 */
public class PwrTextViewHtmlUtil {

    /**
     * Compiled once and shared; group 2 of a match is the key looked up in the emoji resource map.
     */
    private static final Pattern BQ_PATTERN = Pattern.compile(PwrEmojiResource.BQ_REGEX);

    /**
     * 设置带表情的文本
     *
     * @param context   上下文
     * @param textView  显示的控件
     * @param content   文本内容
     * @param width     表情宽度（px）
     * @param height    表情高度（px）
     * @param clickLink 文本中的链接是否可点击打开
     */
    public static void setTextByBqImg(Context context, TextView textView, String content, int width, int height, boolean clickLink) {
        if (textView == null) {
            return;
        }
        // Blank content is shown as given, with no spans.
        if (PwrValidateUtil.isBlank(content)) {
            textView.setText(content);
            return;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        changeToBQResource(context, content, builder, width, height);

        if (clickLink) {
            // Links are matched on the plain content; the offsets still fit builder because
            // changeToBQResource only adds spans.
            Matcher m = PwrConstant.LINK_TYPE_PATTERN.matcher(content);
            boolean hasLink = false;
            while (m.find()) {
                String url = m.group();
                if (!url.matches("(?i)^[a-z][a-z0-9+.-]*://.*")) {
                    url = "http://" + url;
                }
                builder.setSpan(new URLSpan(url), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                hasLink = true;
            }
            // The movement method is what makes URLSpans respond to taps, so it is set only when a
            // link exists.
            if (hasLink) {
                textView.setMovementMethod(PwrLinkMovementMethod.getInstance());
            }
        }

        textView.setText(builder);
    }

    /**
     * 把文本中的表情标签替换为表情图片（在 builder 上设置图片 span，文字不变）
     *
     * @param context 上下文
     * @param content 文本内容（与 builder 的文字一致）
     * @param builder 要设置 span 的文本
     * @param width   表情宽度（px）
     * @param height  表情高度（px）
     */
    public static void changeToBQResource(Context context, String content, SpannableStringBuilder builder, int width, int height) {
        // Returns without changes when context or builder is null or content is blank.
        if (context == null || builder == null || PwrValidateUtil.isBlank(content)) {
            return;
        }

        Matcher m = BQ_PATTERN.matcher(content);
        while (m.find()) {
            // Stops once a tag would reach past builder's end, which can only happen when content
            // is longer than builder's text.
            if (m.end() > builder.length()) {
                break;
            }
            Integer resId = PwrEmojiResource.getEnglishName2ResIdMap().get(m.group(2));
            // Tags whose name has no emoji resource, or maps to 0, stay as plain text.
            if (resId == null || resId == 0) {
                continue;
            }
            Drawable drawable = ContextCompat.getDrawable(context, resId);
            if (drawable == null) {
                continue;
            }
            // The image is drawn at exactly width by height px, whatever its own size.
            drawable.setBounds(0, 0, width, height);
            // The span covers the whole tag so it shows as one image and carries the tag text;
            // EXCLUSIVE_EXCLUSIVE keeps text typed at its edges out of the span.
            builder.setSpan(new PwrCenteredImageSpan(drawable, m.group()), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
