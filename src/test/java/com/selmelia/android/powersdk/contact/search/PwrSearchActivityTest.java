/*
 * Robolectric test of the contacts search screen, reached by tapping 搜索 on the contacts tab after
 * sign-in. Each text typed into the search box replaces the last one, and the test waits for the
 * matching names, or the empty-result message, to show.
 */
package com.selmelia.android.powersdk.contact.search;

import static com.selmelia.android.powersdk.contact.home.ContactScreens.next;
import static com.selmelia.android.powersdk.contact.home.ContactScreens.tap;
import static com.selmelia.android.powersdk.contact.home.ContactScreens.texts;
import static com.selmelia.android.powersdk.contact.home.ContactScreens.waitShows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.selmelia.android.powersdk.app.AppHost;
import com.selmelia.android.powersdk.contact.R;
import com.selmelia.android.powersdk.contact.home.ContactScreens;
import com.selmelia.android.powersdk.page.main.PWRMainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The contacts tab's search: people by name from the local contact book. */
@RunWith(RobolectricTestRunner.class)
public class PwrSearchActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void signIn() throws Exception {
        // The returned server is not needed, since the test changes none of its data.
        ContactScreens.signIn();
    }

    @Test
    public void searchFindsAPersonByNameAndNobodyForAnUnknownName() throws Exception {
        PWRMainActivity main = ContactScreens.openContactsTab();
        tap(main, "搜索");
        PwrSearchActivity search = next(PwrSearchActivity.class);
        EditText box = search.findViewById(R.id.searchEdText);

        // "李" matches 李四 but not 王五.
        box.setText("李");
        waitShows(search, "李四");
        assertFalse(texts(search).contains("王五"));

        // With no match the screen shows its empty-result text and drops the earlier 李四.
        box.setText("钱");
        waitShows(search, "无搜索结果，换个关键词试试~");
        assertFalse(texts(search).contains("李四"));

        // Latin letters find 王五 as well, so the search matches more than the Chinese name text.
        box.setText("wang");
        waitShows(search, "王五");
        assertTrue(texts(search).toString(), !texts(search).contains("李四"));
    }
}
