/*
 * Renders a markdown string, taken from the launching intent, into one TextView, with inline HTML,
 * images and strikethrough enabled through Markwon plugins.
 */
package com.selmelia.android.powersdk.im;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.selmelia.android.powersdk.base.activity.PWRBaseActivity;

import butterknife.BindView;
import io.noties.markwon.Markwon;
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin;
import io.noties.markwon.html.HtmlPlugin;
import io.noties.markwon.image.ImagesPlugin;

/**
 * 预览：shows the markdown handed over in the extra "content" (from the IM test screen).
 */
@Route(path = "/im/preview")
public class PwrPreviewActivity extends PWRBaseActivity {
    @BindView(R2.id.previewTv)
    TextView previewTv;

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.pwr_ac_im_preview;
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    public void initView() {
        super.initView();
        String content = getIntent().getStringExtra("content");
        // A fresh Markwon instance is built on every initView call. ImagesPlugin lets markdown
        // image tags load into the text view.
        Markwon markwon = Markwon.builder(this)
                .usePlugin(HtmlPlugin.create())
                .usePlugin(ImagesPlugin.create())
                .usePlugin(StrikethroughPlugin.create())
                .build();
        // A missing extra renders as an empty document instead of passing null to Markwon.
        markwon.setMarkdown(previewTv, content == null ? "" : content);
    }
}
