/*
 * A checkbox whose label carries clickable links. `PWRSpannableUtil.createLink` builds the label
 * from a base text, the substrings to show as links and their URLs. The link movement method makes
 * the link spans respond to taps.
 */
package com.selmelia.android.powersdk.component.ui.check;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.selmelia.android.powersdk.component.R;
import com.selmelia.android.powersdk.component.util.text.PWRSpannableUtil;

public class LinkCheckBox extends AppCompatCheckBox {

    public LinkCheckBox(Context context) {
        this(context, null);
    }

    public LinkCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.checkboxStyle);
    }

    public LinkCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(String baseText, String[] showTxt, String[] linkUrls) {
        // Passes 0 as the colour, which the four-argument overload maps to the `pwr_main` resource
        // colour.
        setData(baseText,showTxt,linkUrls,0);
    }


    public void setData(String baseText, String[] showTxt, String[] linkUrls, int linkColor) {
        // linkColor 为 0 时使用默认主题色
        setText(PWRSpannableUtil.createLink(getContext(),baseText,showTxt,linkUrls, linkColor == 0 ? getResources().getColor(R.color.pwr_main) : linkColor,false,null));
        // Without a link movement method, the click spans in the label would not react to touches.
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
