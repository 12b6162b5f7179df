package com.selmelia.android.powersdk.im;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.app.AppHost;
import com.selmelia.android.powersdk.im.manager.PwrXmppClient;
import com.selmelia.android.powersdk.im.manager.PwrXmppHelper;
import com.selmelia.android.powersdk.page.main.MainPageHost;
import com.selmelia.android.powersdk.page.main.PWRMainActivity;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The chat tests' host: prosody (stubs/xmpp/start.sh) beside the replacement server, the main page
 * of the data file's first user logged in over XMPP, other data-file users as plain Smack
 * connections, and the app's started services run as Android would run them.
 */
public final class ImHost {

    /** A data-file user on a plain Smack connection, with the messages it received. */
    public static final class Peer {
        public final XMPPTCPConnection connection;
        public final List<Message> received = new CopyOnWriteArrayList<>();

        Peer(XMPPTCPConnection connection) {
            this.connection = connection;
            connection.addAsyncStanzaListener(stanza -> received.add((Message) stanza), StanzaTypeFilter.MESSAGE);
        }

        /** Sends a chat text as the app's message format has it, asking for a receipt; returns the stanza id. */
        public String sendText(String toUserId, String sendName, String text) throws Exception {
            JSONObject extJson = new JSONObject();
            extJson.put("msgType", 1);
            extJson.put("msgText", text);
            extJson.put("title", text);
            JSONObject body = new JSONObject();
            body.put("msgId", UUID.randomUUID().toString().replace("-", ""));
            body.put("sendName", sendName);
            body.put("sendTime", System.currentTimeMillis());
            body.put("extJson", extJson);
            Message message = connection.getStanzaFactory().buildMessageStanza().ofType(Message.Type.chat)
                    .to(JidCreate.entityBareFrom(toUserId + "@" + domain())).setBody(body.toJSONString())
                    .addExtension(new DeliveryReceiptRequest()).build();
            connection.sendStanza(message);
            return message.getStanzaId();
        }

        /** The extJson.msgText of a received chat message with this text, or null. */
        public JSONObject textMessage(String text) {
            for (Message message : received) {
                if (message.getBody() != null && message.getBody().contains(text)) {
                    return JSONObject.parseObject(message.getBody());
                }
            }
            return null;
        }
    }

    public static void startServers() throws Exception {
        AppHost.startServer();
        AppHost.startXmpp();
    }

    public static String domain() {
        return MainPageHost.config().getJSONObject("xmppServer").getString("domain");
    }

    public static Peer peer(String userId, String resource) throws Exception {
        XMPPTCPConnection connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setUsernameAndPassword(userId, userId + "@" + domain())
                .setXmppDomain(domain()).setHost("127.0.0.1").setPort(5222).setResource(resource)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.required).build());
        connection.connect().login();
        // joins the rooms it is invited to, as the app's own invitationReceived does
        MultiUserChatManager.getInstanceFor(connection).addInvitationListener((conn, room, inviter, reason, password, message, invite) -> {
            try {
                room.join(Resourcepart.from(userId + "@" + domain()));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        return new Peer(connection);
    }

    /**
     * The main page of a data-file user, started as a signed-in user reaches it, once logged in to
     * prosody. Test classes run side by side in their own JVMs against one prosody: each logs in
     * its own user (the app's resource is fixed, so one account online twice ends the first).
     */
    public static PWRMainActivity mainPageOnline(String userId) throws Exception {
        AppHost.freshApp();
        freshXmpp();
        MainPageHost.signIn(userId);
        MainPageHost.loadConfig();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PWRMainActivity.class).putExtra("autoLogin", true);
        PWRMainActivity activity = Robolectric.buildActivity(PWRMainActivity.class, intent).setup().get();
        waitFor(PwrXmppHelper::isConnect);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drops what the main page started
        }
        return activity;
    }

    /**
     * The chat keeps its client in statics, as one process holds one app; a JVM runs one app per
     * test, so the client that an earlier test left is closed and dropped.
     */
    public static void freshXmpp() throws Exception {
        PwrXmppClient client = (PwrXmppClient) field(PwrXmppClient.class, "instance").get(null);
        if (client != null && client.getConnection() != null) {
            client.removeListener();
            client.getConnection().instantShutdown();
        }
        field(PwrXmppClient.class, "instance").set(null, null);
        field(PwrXmppClient.class, "xmppCallbackList").set(null, null);
        field(PwrXmppHelper.class, "xmppClient").set(null, null);
        field(PwrXmppHelper.class, "xmppCallback").set(null, null);
    }

    private static java.lang.reflect.Field field(Class<?> owner, String name) throws Exception {
        java.lang.reflect.Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** AppHost.waitFor with room for the XMPP round trips of a loaded machine. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 120_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); // frames too
            Thread.sleep(20);
        }
    }

    /** Runs the service that the app started last, as Android would. */
    public static void runStartedService() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertTrue("no service started", intent != null);
        @SuppressWarnings("unchecked")
        Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
        Robolectric.buildService(type, intent).create().startCommand(0, 1);
    }

    /** Logs the app out of XMPP the way settings does, so that the next test starts clean. */
    public static void logout() throws Exception {
        if (PwrXmppHelper.isConnect()) {
            PwrXmppHelper.logout();
            waitFor(() -> !PwrXmppHelper.isConnect());
        }
    }

    private ImHost() {
    }
}
