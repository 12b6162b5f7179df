/*
 * Keeps one instance of this GSYVideoBaseManager subclass per non-empty string key, created on
 * first lookup and stored in a shared static map, so separate players can each have their own
 * manager. The static methods are synchronized on the class. Releasing a key notifies and detaches
 * its listener before freeing the media player.
 */
package com.selmelia.android.powesdk.album.video;

import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One video manager per player key, so several pages can each hold their own player.
 */
public class PwrCustomVideoManager extends GSYVideoBaseManager {

    /**
     * Insertion-ordered, so clearAllVideo releases managers in the order they were first
     * requested.
     */
    private static final Map<String, PwrCustomVideoManager> sMap = new LinkedHashMap<>();

    public void onPause(String key) {
        // Looks up by key rather than using this instance, and creates the keyed manager if it is
        // absent.
        if (getCustomManager(key).listener() != null) {
            getCustomManager(key).listener().onVideoPause();
        }
    }

    public void onResume(String key) {
        if (getCustomManager(key).listener() != null) {
            getCustomManager(key).listener().onVideoResume();
        }
    }

    /**
     * Tells the player bound to the key that it is done and frees the manager's source.
     */
    public static synchronized void releaseAllVideos(String key) {
        PwrCustomVideoManager manager = getCustomManager(key);
        if (manager.listener() != null) {
            manager.listener().onCompletion();
            manager.setListener(null);
        }
        manager.releaseMediaPlayer();
    }

    public static synchronized PwrCustomVideoManager getCustomManager(String key) {
        if (key == null || key.isEmpty()) {
            throw new IllegalArgumentException("key not be empty");
        }
        PwrCustomVideoManager manager = sMap.get(key);
        if (manager == null) {
            manager = new PwrCustomVideoManager();
            sMap.put(key, manager);
        }
        return manager;
    }

    public static synchronized Map<String, PwrCustomVideoManager> instance() {
        return sMap;
    }

    public static synchronized void clearAllVideo() {
        // Loops over a copy of the keys, then empties the map so later lookups create fresh
        // managers.
        for (String key : new java.util.ArrayList<>(sMap.keySet())) {
            releaseAllVideos(key);
        }
        sMap.clear();
    }
}
