/*
 * Robolectric test that signs user u9 in over XMPP, opens settings, follows its IM entry to the
 * test screen, makes the typed text bold and opens the preview. It checks that the preview gets
 * the raw markdown in its intent and shows plain text carrying one strong-emphasis span. Logging
 * out after the test leaves no connection to the next test.
 */
package com.selmelia.android.powersdk.im;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selmelia.android.powersdk.page.RouteHost;
import com.selmelia.android.powersdk.page.setting.PWRSettingsActivity;

import io.noties.markwon.core.spans.StrongEmphasisSpan;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The IM test screen from settings: bold text previewed as rendered markdown. */
@RunWith(RobolectricTestRunner.class)
public class PwrPreviewActivityTest {

    @BeforeClass
    public static void servers() throws Exception {
        ImHost.startServers();
    }

    @After
    public void logout() throws Exception {
        // The app's XMPP resource is fixed, so a login left open would clash with the next login
        // of the same account.
        ImHost.logout();
    }

    @Test
    public void previewShowsTheMarkdownRendered() throws Exception {
        // u9 is this class's own user, as each test class logs in its own user against the one
        // shared prosody.
        ImHost.mainPageOnline("u9");
        PWRSettingsActivity settings = RouteHost.open(ARouter.getInstance().build("/page/settings"));
        RouteHost.click(settings, com.selmelia.android.powersdk.page.R.id.tv_im);
        PwrImTestActivity test = RouteHost.follow();
        EditText input = test.findViewById(R.id.contentInputEt);
        RouteHost.type(input, "重要通知");
        // The bold button wraps the selection, so selecting all makes the whole text bold.
        input.selectAll();
        RouteHost.click(test, R.id.bold);
        RouteHost.click(test, R.id.previewBtn);

        PwrPreviewActivity preview = RouteHost.follow();
        TextView shown = preview.findViewById(R.id.previewTv);
        assertEquals("重要通知", shown.getText().toString().trim());
        // The preview receives the markdown source, "**重要通知**", and shows it rendered without the
        // stars.
        assertEquals("**重要通知**", preview.getIntent().getStringExtra("content"));
        // Exactly one bold span over the shown text means the markdown was rendered, not just
        // stripped.
        assertEquals(1, ((Spanned) shown.getText()).getSpans(0, shown.length(), StrongEmphasisSpan.class).length);
    }
}
