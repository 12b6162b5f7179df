/*
 * Robolectric tests of jobs the component module does on its own: file logging, Retrofit calls, a
 * download task and a confirm dialog. setUp registers the context and starts a local HTTP server
 * on a free port with an echo, a failing and a binary route. waitFor pumps the main looper between
 * checks, since the results of async work are awaited there. The logging tests set a global logger
 * and clear it in finally so it does not leak into later tests.
 */
package com.selmelia.android.powersdk.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;


import com.selmelia.android.powersdk.base.PWRBaseContext;
import com.selmelia.android.powersdk.component.asynctask.PwrDownLoadDocTask;
import com.selmelia.android.powersdk.component.bean.PwrParams;
import com.selmelia.android.powersdk.component.bean.PwrResults;
import com.selmelia.android.powersdk.component.constant.PWRConstant;
import com.selmelia.android.powersdk.component.log.PWRLog;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.monitor.PWRMonitorActivity;
import com.selmelia.android.powersdk.component.net.PWRHttpUtil;
import com.selmelia.android.powersdk.component.net.retrofit.PWRHttpExceptionHandle;
import com.selmelia.android.powersdk.component.ui.dialog.PwrConfirmUtil;
import com.selmelia.android.powersdk.component.util.PWRContextUtil;
import com.selmelia.android.powersdk.component.util.PWRFileUtil;
import com.selmelia.android.powersdk.component.util.sharepreference.PwrPreferenceModel;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The jobs that component offers on its own: logging, HTTP plumbing, downloads, dialogs. */
@RunWith(RobolectricTestRunner.class)
public class ComponentJobsTest {

    /**
     * Returns the raw body as a String, with no envelope around it.
     */
    public interface EchoApi {
        @GET("echo")
        Observable<String> echo(@Query("word") String word);

        @GET("broken")
        Observable<String> broken();
    }

    private Application app;
    private HttpServer server;
    private String baseUrl;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PWRContextUtil.register(new PWRBaseContext(), app);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            // For the query "word=hi" this leaves "hi"; the query is not URL-decoded.
            String word = exchange.getRequestURI().getQuery().replace("word=", "");
            reply(exchange, 200, ("echo " + word).getBytes(StandardCharsets.UTF_8));
        });
        // A 500 reply whose body is not JSON, used to check how HTTP errors are mapped.
        server.createContext("/broken", exchange -> reply(exchange, 500, "down".getBytes(StandardCharsets.UTF_8)));
        server.createContext("/file.bin", exchange -> {
            byte[] body = new byte[50_000];
            for (int i = 0; i < body.length; i++) {
                // Byte i holds (byte) i, so the values wrap every 256 bytes and byte 49 999 holds
                // 79.
                body[i] = (byte) i;
            }
            reply(exchange, 200, body);
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Sends the given status with the exact body length before writing the body.
     */
    private static void reply(com.sun.net.httpserver.HttpExchange exchange, int status, byte[] body) throws java.io.IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            // The deadline is checked as an assertion, so a timeout fails the test instead of
            // returning quietly.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void logsGoToTheDatedFileAndOldFilesAreCleaned() throws Exception {
        // The version "1.2.3" gives the log directory "/log/123/", as asserted below: the dots are
        // dropped.
        PWRConstant.appVersion = "1.2.3";
        // With this flag false, logs are written. The next test sets it true and expects no log
        // files.
        PwrPreferenceModel.instance(app).putBoolean("show_protocol_dialog", false);
        PWRLog log = new PWRLog(PWRLog.LEVEL_DEBUG, app);
        PWRLogUtil.initLog(log);
        try {
            File dir = new File(PWRFileUtil.BASE_DIR + PWRLog.getLogDir());
            assertEquals("/log/123/", PWRLog.getLogDir());
            File old = new File(dir, "old.log");
            dir.mkdirs();
            Files.write(old.toPath(), "old".getBytes(StandardCharsets.UTF_8));
            // Dated eight days back, so cleanLog treats this file as old, while today's log file
            // stays.
            old.setLastModified(System.currentTimeMillis() - 8L * 24 * 3600 * 1000);

            PWRLogUtil.error("jobs", "disk full");
            String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            // The log file name is tag_level_day.log; this one is for the tag "jobs" at error
            // level.
            File logFile = new File(dir, "jobs_" + PWRLog.LEVEL_ERROR + "_" + day + ".log");
            // The write is asynchronous, so the test polls until the file holds the message.
            waitFor(() -> logFile.exists() && read(logFile).contains("disk full"));

            log.cleanLog();
            waitFor(() -> !old.exists());
            assertTrue(logFile.exists());
        } finally {
            // Clears the global logger so later tests do not write through this one.
            PWRLogUtil.initLog(null);
        }
    }

    @Test
    public void logsNothingBeforeTheUserAgrees() throws Exception {
        PWRConstant.appVersion = "2.0";
        PwrPreferenceModel.instance(app).putBoolean("show_protocol_dialog", true);
        PWRLog log = new PWRLog(PWRLog.LEVEL_DEBUG, app);
        PWRLogUtil.initLog(log);
        try {
            PWRLogUtil.error("quiet", "secret");
            // There is nothing to poll for, so a fixed wait gives a write the chance to happen
            // before the directory is checked.
            Thread.sleep(300);
            File[] files = new File(PWRFileUtil.BASE_DIR + PWRLog.getLogDir()).listFiles();
            assertTrue(files == null || files.length == 0);
        } finally {
            PWRLogUtil.initLog(null);
        }
    }

    /**
     * Returns "" on a read error, so waitFor keeps polling instead of failing.
     */
    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return "";
        }
    }

    @Test
    public void httpReplyArrivesOnTheMainThreadAndFailuresAreMapped() throws Exception {
        EchoApi api = PWRHttpUtil.getApiService(EchoApi.class, baseUrl, 0);
        AtomicReference<String> reply = new AtomicReference<>();
        AtomicReference<Boolean> onMain = new AtomicReference<>();
        api.echo("hi").subscribe(value -> {
            // Checked inside the callback, where the thread that delivers the value is the one
            // running.
            onMain.set(Looper.myLooper() == Looper.getMainLooper());
            reply.set(value);
        });
        waitFor(() -> reply.get() != null);
        assertEquals("echo hi", reply.get());
        assertTrue(onMain.get());

        AtomicReference<PWRHttpExceptionHandle.ResponseException> failure = new AtomicReference<>();
        // handleException turns the 500 into SERVER_ERROR and keeps the HTTP status as code.
        api.broken().subscribe(value -> { }, error -> failure.set(PWRHttpExceptionHandle.handleException(error)));
        waitFor(() -> failure.get() != null);
        assertEquals(PWRHttpExceptionHandle.ERROR.SERVER_ERROR, failure.get().errorCode);
        assertEquals(500, failure.get().code);
    }

    @Test
    public void downloadTaskWritesTheFile() throws Exception {
        File target = new File(app.getCacheDir(), "dl/file.bin");
        // an older, longer copy is replaced, not overwritten in part
        target.getParentFile().mkdirs();
        // The 60 000 zero bytes are longer than the 50 000-byte download.
        Files.write(target.toPath(), new byte[60_000]);
        PwrDownLoadDocTask task = new PwrDownLoadDocTask(new WeakReference<>(app), false, null);
        AtomicReference<PwrResults> result = new AtomicReference<>();
        task.setAsyncTaskSuccessCallback(result::set);
        task.setAsyncTaskFailCallback(result::set);
        // The first parameter is the URL and the second the target path. Success and failure both
        // end up in result.
        task.execute(new PwrParams(baseUrl + "file.bin"), new PwrParams(target.getAbsolutePath()));
        waitFor(() -> result.get() != null);
        // The message is passed as the failure text, so a failed download shows why.
        assertTrue(result.get().getMessage(), result.get().isSuccess());
        byte[] bytes = Files.readAllBytes(target.toPath());
        // Exactly 50 000 bytes, not 60 000, so nothing of the old file is left at its end.
        assertEquals(50_000, bytes.length);
        assertEquals((byte) 49_999, bytes[49_999]);
        // When the download is done, the task reports 100 percent.
        assertEquals(100, task.getPercent());
    }

    @Test
    public void confirmDialogShowsAndItsButtonsAnswer() {
        // The monitor activity only serves as a host window for the dialog.
        Activity activity = Robolectric.buildActivity(PWRMonitorActivity.class).setup().get();
        AtomicReference<String> pressed = new AtomicReference<>();
        // The arguments are the activity, the title, the content, then the ok and cancel
        // listeners.
        Dialog dialog = PwrConfirmUtil.showConfirm(activity, "退出", "确定退出登录吗？",
                v -> pressed.set("ok"), v -> pressed.set("cancel"));
        // Idles the main looper so that any show posted to it has run before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertEquals("确定退出登录吗？", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        ((Button) dialog.findViewById(R.id.btn_ok)).performClick();
        // Clicking ok runs its listener and dismisses the dialog, as the last two assertions show.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ok", pressed.get());
        assertFalse(dialog.isShowing());
    }
}
