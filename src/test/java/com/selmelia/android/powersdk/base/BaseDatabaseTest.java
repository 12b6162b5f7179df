/*
 * Robolectric tests of the local session and message stores, both reached through their singleton
 * helpers. Before each test the context is registered and the database manager is initialised. Two
 * helpers build rows for owner u1: sessions of type 1, and messages in chat s1 of type 1. The
 * tests write rows with addOrReplace*, then read back the ordering, the replacement of a row with
 * a repeated id, and the soft delete.
 */
package com.selmelia.android.powersdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.selmelia.android.powersdk.base.bean.PwrMsg;
import com.selmelia.android.powersdk.base.bean.PwrSession;
import com.selmelia.android.powersdk.base.database.greendao.PwrDbManager;
import com.selmelia.android.powersdk.base.database.greendao.PwrMsgDb;
import com.selmelia.android.powersdk.base.database.greendao.PwrSessionDb;
import com.selmelia.android.powersdk.component.util.PWRContextUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The local database: a session and its messages through the *Db helpers. */
@RunWith(RobolectricTestRunner.class)
public class BaseDatabaseTest {

    @Before
    public void openDatabase() {
        // The context is registered before init is called, and the test keeps that order.
        PWRContextUtil.register(new PWRBaseContext(), RuntimeEnvironment.getApplication());
        PwrDbManager.getInstance().init();
    }

    /**
     * The session helper gives each session the name "chat " + id. Its time and topTime are what
     * the ordering test varies.
     */
    private static PwrSession session(String id, long time, long topTime) {
        PwrSession session = new PwrSession();
        session.setOwnerId("u1");
        session.setSessionId(id);
        session.setSessionType(1);
        session.setName("chat " + id);
        session.setTime(time);
        session.setTopTime(topTime);
        return session;
    }

    /**
     * The message helper uses the same owner and chat for every row, so only the id and the send
     * time differ between rows.
     */
    private static PwrMsg msg(String id, long time) {
        PwrMsg msg = new PwrMsg();
        msg.setOwnerId("u1");
        msg.setMsgId(id);
        msg.setChatId("s1");
        msg.setChatType(1);
        msg.setMsgText("text " + id);
        msg.setSendTime(time);
        return msg;
    }

    @Test
    public void sessionAndMessagesAreWrittenAndReadBack() {
        PwrSessionDb sessions = PwrSessionDb.getInstance();
        sessions.addOrReplaceSession(session("s1", 100, 0));
        sessions.addOrReplaceSession(session("s2", 200, 0));
        // s3 is the oldest session (time 50) but has topTime 999.
        sessions.addOrReplaceSession(session("s3", 50, 999));

        List<PwrSession> ordered = sessions.getUnDeleteSessions("u1", true);
        assertEquals(3, ordered.size());
        // Ordering check: s3 comes first despite its time, so a top time ranks above plain time.
        // s2 (200) then comes before s1 (100), so plain time is newest first.
        assertEquals("s3", ordered.get(0).getSessionId());
        assertEquals("s2", ordered.get(1).getSessionId());

        PwrMsgDb msgs = PwrMsgDb.getInstance();
        // Stores m1..m5 with send times 10, 20, 30, 40 and 50.
        for (int i = 1; i <= 5; i++) {
            msgs.addOrReplaceMsg(msg("m" + i, i * 10));
        }
        // With a limit of 3 out of 5 rows, the result is m3, m4, m5: the latest three, returned
        // oldest first.
        List<PwrMsg> latest = msgs.getTwentyMsgList("u1", "s1", 1, 3, 0);
        assertEquals(3, latest.size());
        assertEquals("m3", latest.get(0).getMsgId());
        assertEquals("m5", latest.get(2).getMsgId());
        // A single message is looked up by owner and message id alone.
        assertEquals("text m4", msgs.getMsgById("u1", "m4").getMsgText());
    }

    @Test
    public void theSameKeyReplacesTheRowAndSoftDeleteHidesIt() {
        PwrSessionDb sessions = PwrSessionDb.getInstance();
        sessions.addOrReplaceSession(session("s1", 100, 0));
        PwrSession again = session("s1", 300, 0);
        again.setName("renamed");
        // Same owner, id and type as the first write, so the row is replaced: the count stays 1
        // and the name changes.
        sessions.addOrReplaceSession(again);
        assertEquals(1, sessions.getUnDeleteSessions("u1", false).size());
        assertEquals("renamed", sessions.getUnDeleteSession("u1", "s1", 1).getName());

        PwrMsgDb.getInstance().addOrReplaceMsg(msg("m1", 10));
        PwrMsg edited = msg("m1", 10);
        edited.setMsgText("edited");
        // The same rule holds for messages. A second write with id m1 replaces the row instead of
        // adding a second one.
        PwrMsgDb.getInstance().addOrReplaceMsg(edited);
        assertEquals(1, PwrMsgDb.getInstance().getTwentyMsgList("u1", "s1", 1, 20, 0).size());
        assertEquals("edited", PwrMsgDb.getInstance().getMsgById("u1", "m1").getMsgText());

        // A soft delete hides the row from both getUnDelete* reads, while getSession still finds
        // it.
        sessions.softDeleteCategory("u1", "s1", 1);
        assertNull(sessions.getUnDeleteSession("u1", "s1", 1));
        assertEquals(0, sessions.getUnDeleteSessions("u1", false).size());
        assertNotNull(sessions.getSession("u1", "s1", 1));
    }
}
