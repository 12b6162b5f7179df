package com.selmelia.android.powersdk.component.log.core;

/**
 * Folders of the memory-mapped log writer (PWRMmapUtil): the cache folder holding cache.log and
 * the folder holding the flushed c.log. Both are null until init is called; PWRMmapUtil refuses
 * to run without a cache path.
 */
public final class PWRConfig {

    private static final PWRConfig INSTANCE = new PWRConfig();

    private volatile String cachePath;
    private volatile String logPath;

    private PWRConfig() {
    }

    public static PWRConfig getInstance() {
        return INSTANCE;
    }

    public void init(String cachePath, String logPath) {
        this.cachePath = cachePath;
        this.logPath = logPath;
    }

    public String getCachePath() {
        return cachePath;
    }

    public String getLogPath() {
        return logPath;
    }
}
