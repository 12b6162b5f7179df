/*
 * Inserts a local image into KnifeText content. The text ![image](path) is written at the cursor
 * and covered by an ImageSpan loaded from the file, so the editor shows the picture while the
 * underlying text keeps the path.
 */
package com.selmelia.android.powersdk.im.widget;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

import io.github.mthli.knife.KnifeText;

import java.io.File;

public class PwrKnifeText extends KnifeText {

    private static final String TAG = PwrKnifeText.class.getSimpleName();

    public PwrKnifeText(Context context) {
        super(context);
    }

    public PwrKnifeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PwrKnifeText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void image(String path) {
        PWRLogUtil.debug(TAG, "插入的图片地址：" + path);

        // A blank path inserts nothing.
        if (PwrValidateUtil.isBlank(path)) {
            return;
        }

        Uri uri = Uri.fromFile(new File(path));

        String text = "![image](" + path + ")";

        int index = getSelectionStart();

        PWRLogUtil.debug(TAG, "插入图片之前，光标开始位置：" + index);

        getEditableText().insert(index, text);

        // The span is set on a copy of the edited text, and that copy then replaces the content,
        // so the image covers exactly the inserted characters, from index to index plus the text
        // length.
        SpannableString spannableString = new SpannableString(getEditableText());

        spannableString.setSpan(new ImageSpan(getContext(), uri),
                index, index + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannableString);

        // Afterwards the cursor moves to the end of the whole text, not to the end of the inserted
        // image.
        setSelection(getEditableText().length());
    }
}
