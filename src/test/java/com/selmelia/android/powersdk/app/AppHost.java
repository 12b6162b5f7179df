package com.selmelia.android.powersdk.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.facade.template.ILogger;
import com.alibaba.android.arouter.launcher.ARouter;

import backend.ReplacementServer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The host's part for tests and the start command: the replacement server on a free loopback port,
 * with the app's gateway pointed at it before the app starts; waiting on the main looper; and
 * ARouter's log, where it says which path it was asked for when no route matches.
 */
public final class AppHost {

    public static ReplacementServer server;
    public static final List<String> routerLog = new CopyOnWriteArrayList<>();

    /** Starts the server (once) and sets the gateway property; call before the app starts (@BeforeClass). */
    public static ReplacementServer startServer() throws Exception {
        if (server == null) {
            server = new ReplacementServer(ReplacementServer.defaultData());
            server.start(0);
        }
        System.setProperty("pwr.gateway", server.baseUrl() + "/");
        // Qiniu's SDK asks the server's TLS listener for its zone and sends no upload log (PwrQiniuManager)
        System.setProperty("pwr.qiniu.queryHost", backend.CloudApi.tlsHost(server));
        System.setProperty("pwr.qiniu.uploadLog", "false");
        return server;
    }

    /**
     * Trusts the cloud storage replacement's certificate (Qiniu's SDK speaks https to it): a trust
     * store of the JVM's own authorities and that certificate. Call after startXmpp when both are used.
     */
    public static void trustCloudStorage() throws Exception {
        java.security.KeyStore trust = java.security.KeyStore.getInstance(java.security.KeyStore.getDefaultType());
        try (java.io.InputStream in = java.nio.file.Files.newInputStream(java.nio.file.Paths.get(System.getProperty("java.home"), "lib", "security", "cacerts"))) {
            trust.load(in, null);
        }
        java.security.KeyStore cloud = java.security.KeyStore.getInstance("PKCS12");
        try (java.io.InputStream in = java.nio.file.Files.newInputStream(java.nio.file.Paths.get("stubs/server/cloud-tls.p12"))) {
            cloud.load(in, "pwrcloud".toCharArray());
        }
        trust.setCertificateEntry("pwr-cloud-storage", cloud.getCertificate("cloud"));
        java.io.File file = java.io.File.createTempFile("pwr-trust", ".p12");
        file.deleteOnExit();
        try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            trust.store(out, "pwrtrust".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "pwrtrust");
        System.setProperty("javax.net.ssl.trustStoreType", trust.getType());
    }

    private static boolean xmppStarted;

    /** Starts the chat server (stubs/xmpp/start.sh, which keeps one already running); once per JVM. */
    public static void startXmpp() throws Exception {
        if (!xmppStarted) {
            Process start = new ProcessBuilder("bash", "stubs/xmpp/start.sh").inheritIO().start();
            assertTrue("stubs/xmpp/start.sh failed", start.waitFor() == 0);
            xmppStarted = true;
        }
    }

    /**
     * The app keeps some state in statics, as one process holds one app; a JVM runs one app per
     * test, so a test that starts the app again clears what an earlier one left.
     */
    public static void freshApp() throws Exception {
        reset(com.selmelia.android.powersdk.component.util.sharepreference.PwrPreferenceModel.class, "sInstance");
        reset(com.selmelia.android.powersdk.page.splash.PwrSplashModel.class, "preferenceModel");
        reset(com.selmelia.android.powersdk.base.activity.PWRBaseActivity.class, "loginedUser");
        // events an earlier app posted (e.g. "event_manage_app") would reach this app's new pages
        java.lang.reflect.Field bus = com.selmelia.android.powersdk.base.bus.event.PwrLiveDataBus.class.getDeclaredField("bus");
        bus.setAccessible(true);
        ((java.util.Map<?, ?>) bus.get(com.selmelia.android.powersdk.base.bus.event.PwrLiveDataBus.get())).clear();
        // ARouter inits once per JVM: its context is the first test's application
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, org.robolectric.RuntimeEnvironment.getApplication());
    }

    private static void reset(Class<?> owner, String field) throws Exception {
        java.lang.reflect.Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Waits until the app starts an activity and returns the class name that the intent names. */
    public static String nextStartedActivity() throws InterruptedException {
        org.robolectric.shadows.ShadowApplication app = shadowOf(org.robolectric.RuntimeEnvironment.getApplication());
        waitFor(() -> app.peekNextStartedActivity() != null);
        Intent next = app.getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    /** Records ARouter's log lines (its "no route" warning names the path). */
    public static void recordRouter() {
        routerLog.clear();
        ARouter.setLogger(new ILogger() {
            public void showLog(boolean b) { }
            public void showStackTrace(boolean b) { }
            public void debug(String tag, String message) { }
            public void info(String tag, String message) { }
            public void warning(String tag, String message) { routerLog.add(message); }
            public void error(String tag, String message) { routerLog.add(message); }
            public void error(String tag, String message, Throwable e) { routerLog.add(message); }
            public void monitor(String message) { }
            public boolean isMonitorMode() { return false; }
            public String getDefaultTag() { return "ARouter"; }
        });
    }

    public static boolean routerAskedFor(String path) {
        for (String line : routerLog) {
            if (line.contains("[" + path + "]")) {
                return true;
            }
        }
        return false;
    }
}
