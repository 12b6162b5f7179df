/*
 * Opens PwrVideoPlayActivity as a chat would, with a remote URL served by a local HttpServer. It
 * checks that the player ends up playing a local file whose bytes equal the served ones.
 * ShadowMediaPlayer reports every source as a 10-second video so that playback can start.
 */
package com.selmelia.android.powesdk.album.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selmelia.android.powersdk.app.AppHost;
import com.selmelia.android.powesdk.album.R;
import com.selmelia.android.powesdk.album.view.PwrVideoPlayer;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/** The video player as the chat opens it: a remote video downloaded, then played from the file. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PwrVideoPlayTest {

    @Test
    public void chatVideoIsDownloadedThenPlayed() throws Exception {
        AppHost.freshApp();
        // 50,000 bytes counting 0 to 255 over and over, so a truncated or reordered download fails
        // the byte comparison.
        byte[] video = new byte[50_000];
        for (int i = 0; i < video.length; i++) {
            video[i] = (byte) i;
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path returns the same body with its exact length, then closes the exchange.
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, video.length);
            exchange.getResponseBody().write(video);
            exchange.close();
        });
        server.start();
        try {
            // System.nanoTime makes the file name different on each run, so each run requests a
            // name not fetched before.
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/v/clip" + System.nanoTime() + ".mp4";
            // the device's decoder: any file is a 10 s video
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
            Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
            PwrVideoPlayActivity.startPlayVideoForResult(chat, "chat", "m1", url, "", true, 1, 7);
            Intent started = shadowOf(chat).getNextStartedActivityForResult().intent;
            assertEquals(PwrVideoPlayActivity.class.getName(), started.getComponent().getClassName());
            // Robolectric does not launch the started activity, so the player is built from the
            // chat's started intent.
            PwrVideoPlayActivity player = Robolectric.buildActivity(PwrVideoPlayActivity.class, started).setup().get();

            PwrVideoPlayer view = player.findViewById(R.id.gsyVideoPlayer);
            // Waits for the playing state; by then the player's url is the downloaded local file's
            // path.
            AppHost.waitFor(() -> view.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING);
            File local = new File(view.getUrl());
            assertTrue(local.exists());
            assertArrayEquals(video, Files.readAllBytes(local.toPath()));
            assertTrue(view.getGSYVideoManager().isPlaying());
            // The download percentage label is gone once playback runs.
            assertEquals(View.GONE, player.findViewById(R.id.videoPercentTv).getVisibility());
        } finally {
            // Stopped with no delay in finally, so the port is released even when an assertion
            // fails.
            server.stop(0);
        }
    }
}
