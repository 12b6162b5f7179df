/*
 * EditText that shows emoji tags as images and keeps them whole through copy and paste. Every
 * setText call, including the one made after a paste, passes the text through
 * PwrTextViewHtmlUtil.changeToBQResource at the emoji size before it is shown. When a copy
 * selection ends on the '!' that opens a tag of the form ![name][code], the selection is first
 * stretched over the whole tag. Paste is handled here rather than by the framework: clipboard
 * items are written into the editable, and the result is set again so pasted tags are converted
 * too.
 */
package com.selmelia.android.powersdk.im.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.im.bean.PwrEmojiResource;
import com.selmelia.android.powersdk.im.utils.PwrTextViewHtmlUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PwrEmojiEditText extends AppCompatEditText
{

    private final static String TAG = PwrEmojiEditText.class.getSimpleName();

    /**
     * Emoji size in pixels; 0 or less means the current text size is used.
     */
    private int emojiWidth = 0;

    public PwrEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public PwrEmojiEditText(Context context)
    {
        this(context, null);
    }

    public PwrEmojiEditText(Context context, AttributeSet attrs)
    {
        // Passing the platform editTextStyle attribute keeps the default EditText look for the
        // shorter constructors.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public void setEmojiWidth(int emojiWidth){
        this.emojiWidth = emojiWidth;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        Editable editable = getEditableText();
        boolean consumed = true;
        switch (id) {
            case android.R.id.copy:
                try{
                    int start = getSelectionStart();
                    int end = getSelectionEnd();
                    // Runs only for a non-empty selection that stops before the end of the text,
                    // since end - 1 must be a valid index and a tag must be able to follow it.
                    if(editable != null && (start > 0 || end > 0) && start != end && end != editable.length()
                            && end >= 1){

                        PWRLogUtil.debug(TAG, "拷贝：start：" + start + "，end：" + end);

                        char endChar = editable.toString().charAt(end - 1);
                        if(endChar == '!'){
                            String endStr = editable.toString().substring(end - 1);

                            // Matches Chinese characters, digits or ASCII letters in the first
                            // brackets and ASCII letters in the second; group 2 is the code passed
                            // to PwrEmojiResource.getImgTag.
                            Pattern p = Pattern.compile("!\\[([\\u4e00-\\u9fa50-9A-Za-z]+)\\]\\[([a-zA-Z]+)\\]");
                            Matcher mt = p.matcher(endStr);
                            // The tag must begin exactly at end - 1, the '!' the selection ends
                            // on; a match found further along is ignored.
                            if(mt.find() && mt.start() == 0){

                                //获取文本长度
                                String imgTag = PwrEmojiResource.getImgTag(mt.group(2));
                                // The tag starts at end - 1, so end moves to end - 1 + imgTag.length():
                                // end 5 with a 6-character tag gives 10. An unknown name gives no tag
                                // and leaves end as it is.
                                if (!imgTag.isEmpty()) {
                                    end = end + (imgTag.length() - 1);
                                }

                                PWRLogUtil.debug(TAG, "计算后的end：" + end);

                                // The selection is widened before super runs, so the framework
                                // copies the widened range.
                                setSelection(start, end);
                            }
                        }
                    }
                }catch (Exception e){

                    e.printStackTrace();
                }
                consumed = super.onTextContextMenuItem(id);
                break;
            case android.R.id.paste:
                // Paste goes only through the local helper; consumed stays true and the framework
                // paste never runs.
                onTextContextMenuItem(editable, id);
                break;
            case android.R.id.cut:
                consumed = super.onTextContextMenuItem(id);
                break;
            default:
                consumed = super.onTextContextMenuItem(id);
                break;
        }
        return consumed ;
    }

    /**
     * 粘贴剪贴板内容：有焦点时替换选中区域，否则替换全部文本
     */
    private void onTextContextMenuItem(Editable editable, int id){
        int min = 0;
        int max = editable.length();
        if (isFocused()) {
            int selStart = getSelectionStart();
            int selEnd = getSelectionEnd();
            // min and max are put in order because the selection may run backwards, and floored at
            // 0 because a missing selection reports -1.
            min = Math.max(0, Math.min(selStart, selEnd));
            max = Math.max(0, Math.max(selStart, selEnd));
        }
        // The single caller always pastes with formatting, so styled clipboard text keeps its
        // spans.
        paste(editable, min, max, true);
    }

    /**
     * 将剪贴板内容粘贴到[min, max)区间，之后重新设置文本以解析表情
     */
    private void paste(Editable edit,int min,int max, boolean withFormatting) {
        ClipboardManager clipemanager = (ClipboardManager) getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipemanager.getPrimaryClip();
        if (clip != null) {
            boolean didfirst = false;
            // Every non-null item is pasted: the first replaces [min, max), and each later one is
            // added after a newline at the cursor.
            for (int i = 0; i < clip.getItemCount(); i++) {
                CharSequence paste;
                if (withFormatting) {
                    // Reuse the formatted text if it can be retrieved.
                    paste = clip.getItemAt(i).coerceToStyledText(getContext());
                } else {
                    paste = clip.getItemAt(i).coerceToText(getContext());
                    if (paste instanceof Spanned) {
                        paste = paste.toString();
                    }
                }
                if (paste != null) {
                    if (!didfirst) {
                        // The caret is set to max before the replace so it follows the inserted
                        // text, which places later items after the first.
                        Selection.setSelection(edit, max);
                        edit.replace(min, max, paste);
                        didfirst = true;
                    } else {
                        edit.insert(getSelectionEnd(), "\n");
                        edit.insert(getSelectionEnd(), paste);
                    }
                }
            }
            // Setting the same editable again sends it through the setText override, so emoji tags
            // in the pasted text become images; the caret then goes to the end.
            setText(edit);
            setSelection(edit.length());
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Layout preview and null text skip emoji conversion.
        if (isInEditMode() || text == null) {
            super.setText(text, type);
            return;
        }

        // Emoji images are square: their side is the text size in pixels by default, or emojiWidth
        // when it is above 0.
        int emojectSize = (int) getTextSize();
        if(emojiWidth > 0){
            emojectSize = emojiWidth;
        }

        // The builder carries over the text's existing spans, and the converted builder, not the
        // original text, is what gets displayed.
        SpannableStringBuilder builder = SpannableStringBuilder.valueOf(text);
        PwrTextViewHtmlUtil.changeToBQResource(getContext(), builder.toString(), builder, emojectSize, emojectSize);

        PWRLogUtil.debug(TAG, "setText:" + builder);

        super.setText(builder, type);
    }

}
