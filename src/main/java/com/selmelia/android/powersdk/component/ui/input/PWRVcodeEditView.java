/*
 * Draws a fixed row of boxes in place of the EditText's own text. The constructor reads the box
 * count and input type from the layout's raw attributes, installs a matching length filter and
 * turns off the background, caret and selection. onSelectionChanged keeps the caret pinned at the
 * end of the text. onDraw divides the padded width into codeLength boxes and centres one character
 * in each. setCodeLength updates the filter and the existing text together, because onDraw and
 * input limiting both rely on codeLength.
 */
package com.selmelia.android.powersdk.component.ui.input;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Code entry drawn as a row of boxes, one character per box (for SMS codes, or the hidden middle
 * digits of a phone number). It is an EditText, so getText(), addTextChangedListener and the
 * soft keyboard work as usual.
 * <p>
 * The number of boxes is android:maxLength from the layout, 4 when absent. Input is digits unless
 * the layout sets android:inputType. The caret always stays at the end. Characters are drawn in
 * the text colour; the box for the next character is outlined in the highlight colour.
 */
public class PWRVcodeEditView extends AppCompatEditText {

    /**
     * Lets the constructor read android: attributes straight from the AttributeSet, without a
     * styleable of its own.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final int DEFAULT_LENGTH = 4;

    /**
     * Always at least 1: the constructor only accepts a positive maxLength and setCodeLength
     * clamps. This keeps onDraw's division by codeLength valid.
     */
    private int codeLength = DEFAULT_LENGTH;
    private int boxColor = Color.parseColor("#DDDDDD");
    private int highlightColor = Color.parseColor("#3D7EFF");

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public PWRVcodeEditView(Context context) {
        this(context, null);
    }

    public PWRVcodeEditView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PWRVcodeEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        boolean hasInputType = false;
        if (attrs != null) {
            // -1 marks an absent attribute. A zero or negative value is also ignored, so the
            // default of 4 is kept.
            int length = attrs.getAttributeIntValue(ANDROID_NS, "maxLength", -1);
            if (length > 0) {
                codeLength = length;
            }
            // Only the attribute's presence is checked here; the layout's value itself is applied
            // by the superclass constructor.
            hasInputType = attrs.getAttributeValue(ANDROID_NS, "inputType") != null;
        }
        if (!hasInputType) {
            setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // Replaces every filter the superclass built, leaving one length limit equal to the box
        // count.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeLength)});
        setBackground(null);
        setCursorVisible(false);
        setLongClickable(false);
        setTextIsSelectable(false);
        setMaxLines(1);

        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(dp(1));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getCodeLength() {
        return codeLength;
    }

    public void setCodeLength(int codeLength) {
        // The length filter only limits new input, so text that is already longer is cut here. For
        // example, "123456" becomes "1234" when the length is set to 4.
        this.codeLength = Math.max(1, codeLength);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.codeLength)});
        Editable text = getText();
        if (text != null && text.length() > this.codeLength) {
            text.delete(this.codeLength, text.length());
        }
        invalidate();
    }

    public void setBoxColor(int boxColor) {
        this.boxColor = boxColor;
        invalidate();
    }

    public void setActiveBoxColor(int highlightColor) {
        this.highlightColor = highlightColor;
        invalidate();
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        Editable text = getText();
        int end = text == null ? 0 : text.length();
        // setSelection calls back into this method with the caret at the end, so super only ever
        // sees the end position.
        if (selStart != end || selEnd != end) {
            setSelection(end);
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is never called, so only the boxes and characters drawn below appear.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float gap = dp(6);
        // Example at density 2: 300 px wide with 4 boxes gives a 12 px gap and (300 - 36) / 4 = 66
        // px per box. When the gaps alone fill the width, they are dropped.
        float boxWidth = (width - gap * (codeLength - 1)) / codeLength;
        if (boxWidth <= 0) {
            gap = 0;
            boxWidth = (float) width / codeLength;
        }
        // The stroke is centred on the rectangle's edge, so insetting by half its width keeps the
        // whole outline inside the box.
        float half = boxPaint.getStrokeWidth() / 2f;
        float radius = dp(4);

        Editable editable = getText();
        CharSequence text = editable == null ? "" : editable;
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextSize(getTextSize());
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Because ascent is negative, subtracting half of (ascent + descent) centres the glyphs
        // vertically within the padded area.
        float baseline = getPaddingTop() + height / 2f - (fm.ascent + fm.descent) / 2f;

        for (int i = 0; i < codeLength; i++) {
            float left = getPaddingLeft() + i * (boxWidth + gap);
            rect.set(left + half, getPaddingTop() + half, left + boxWidth - half, getPaddingTop() + height - half);
            // The next box is highlighted while focused. Example with 4 boxes: "12" highlights box
            // index 2, and a full "1234" keeps the last box highlighted.
            boxPaint.setColor(isFocused() && i == Math.min(text.length(), codeLength - 1) ? highlightColor : boxColor);
            canvas.drawRoundRect(rect, radius, radius, boxPaint);
            if (i < text.length()) {
                canvas.drawText(String.valueOf(text.charAt(i)), rect.centerX(), baseline, textPaint);
            }
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
