/*
 * Shows a monitor message full screen, scrollable, with a close button at the top right. A static
 * flag records whether the screen is showing so PWRMonitorUtil can avoid closing the session while
 * it is displayed.
 */
package com.selmelia.android.powersdk.component.monitor;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selmelia.android.powersdk.component.R;

public class PWRMonitorActivity extends Activity {
    /**
     * Shared by every instance: set true here in onCreate and by PWRMonitorUtil.showMessage before
     * launch, cleared in onDestroy.
     */
    public static boolean isOpen = false;

    @Override
    public void finishActivity(int requestCode) {
        super.finishActivity(requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Raised before super.onCreate so the flag is already up while the screen is being built.
        isOpen = true;
        super.onCreate(savedInstanceState);

        TextView textView = new TextView(this);
        textView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setBackgroundResource(R.color.pwr_white);
        textView.setTextColor(getResources().getColor(R.color.pwr_black));
        // The text comes from the "message" extra that showMessage puts into the Intent.
        textView.setText(getIntent().getStringExtra("message"));

        Button button = new Button(this);
        button.setText("关闭");
        button.setBackgroundResource(R.color.pwr_gray);
        button.setTextColor(getResources().getColor(R.color.pwr_black));
        // Aligned to the top right of the RelativeLayout, the button sits over the text's corner
        // rather than below it.
        RelativeLayout.LayoutParams buttonLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        button.setLayoutParams(buttonLayout);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish leads to onDestroy, which clears isOpen and lets the session be closed
                // again.
                finish();
            }
        });

        RelativeLayout layout = new RelativeLayout(this);
        layout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setBackgroundResource(R.color.pwr_white);
        layout.addView(textView);
        layout.addView(button);

        // A ScrollView takes one direct child, so the text and button are grouped in the
        // RelativeLayout first; long messages then scroll.
        ScrollView scrollView = new ScrollView(this);
        scrollView.setBackgroundResource(R.color.pwr_white);
        scrollView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scrollView.addView(layout);

        setContentView(scrollView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy so the flag stays up for the whole teardown.
        isOpen = false;
    }
}
