// Small stand-in for GSYVideoPlayer's GSYVideoBaseManager (com.shuyu.gsyvideoplayer), which no registry here
// serves. It holds the source and the play state; no decoding is done.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import java.io.File;

/** One player's source and state; the listener is the view that plays. */
public abstract class GSYVideoBaseManager implements GSYVideoViewBridge {

    protected Context context;
    protected GSYMediaPlayerListener listener;
    protected String playTag = "";
    protected int playPosition = -22;
    private String url;
    private boolean prepared;
    private boolean playing;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void initContext(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public GSYMediaPlayerListener listener() {
        return listener;
    }

    @Override
    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener;
    }

    /** Opens the source: a local file must exist; a remote one is taken as it is. */
    @Override
    public void prepare(String url, boolean looping) {
        this.url = url;
        this.prepared = false;
        this.playing = false;
        mainHandler.post(() -> {
            GSYMediaPlayerListener l = listener;
            if (url == null || url.isEmpty() || (!url.contains("://") && !new File(url).exists())) {
                Debuger.printfError("cannot open " + url);
                if (l != null) {
                    l.onError(-1, 0);
                }
                return;
            }
            prepared = true;
            if (l != null) {
                l.onPrepared();
            }
        });
    }

    @Override
    public void start() {
        if (prepared) {
            playing = true;
        }
    }

    @Override
    public void pause() {
        playing = false;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void releaseMediaPlayer() {
        playing = false;
        prepared = false;
        url = null;
    }

    @Override
    public String getPlayTag() {
        return playTag;
    }

    @Override
    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    @Override
    public int getPlayPosition() {
        return playPosition;
    }

    @Override
    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }
}
