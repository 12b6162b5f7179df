/*
 * Routes log messages and upload requests to per-tag output strategies and hands them to an engine
 * running on a shared thread pool. Callers register each tag's mode and URL with setLogMode, and
 * reportLog and reportError then wrap the text in a string message, pick a writer for the tag's
 * mode and pass both to PWREngine. sendServer builds a file message and always uses the HTTP
 * writer. The inner factories read this object's file writer, path builder and locker, so one set
 * of those objects serves every writer and message type.
 */
package com.selmelia.android.powersdk.component.log;

import android.app.Application;
import android.util.Log;

import com.selmelia.android.powersdk.component.constant.PWRConstant;
import com.selmelia.android.powersdk.component.log.core.PWREngine;
import com.selmelia.android.powersdk.component.log.core.PWREngineJob;
import com.selmelia.android.powersdk.component.log.core.clean.PWRCleanJob;
import com.selmelia.android.powersdk.component.log.core.clean.PWRLogCleanner;
import com.selmelia.android.powersdk.component.log.core.lock.PWRLogLocker;
import com.selmelia.android.powersdk.component.log.core.message.PWRFileLogMessage;
import com.selmelia.android.powersdk.component.log.core.message.PWRILogMessage;
import com.selmelia.android.powersdk.component.log.core.message.PWRStringLogMessage;
import com.selmelia.android.powersdk.component.log.core.thread.PWRLogThreadPoolExecutor;
import com.selmelia.android.powersdk.component.log.core.write.PWRILogWriter;
import com.selmelia.android.powersdk.component.log.core.write.file.PWRFileLogWriter;
import com.selmelia.android.powersdk.component.log.core.write.file.PWRIFilePath;
import com.selmelia.android.powersdk.component.log.core.write.file.PWRIFileWriter;
import com.selmelia.android.powersdk.component.log.core.write.http.PWRHttpLogWriter;
import com.selmelia.android.powersdk.component.log.core.write.http.PWRIUrlGetter;
import com.selmelia.android.powersdk.component.log.core.write.lazy.PWRLazyLogWriter;
import com.selmelia.android.powersdk.component.log.core.write.mmapFile.PWRMmapLogWriter;
import com.selmelia.android.powersdk.component.log.core.write.normal.PWRNormalLogWriter;
import com.selmelia.android.powersdk.component.log.core.write.umeng.PWRUMengLogWriter;
import com.selmelia.android.powersdk.component.log.core.write.wrapper.PWRWrapperLogWriter;
import com.selmelia.android.powersdk.component.log.generic.PWRGenericFilePathBuilder;
import com.selmelia.android.powersdk.component.log.generic.PWRGenericFileWriter;
import com.selmelia.android.powersdk.component.log.generic.PWRGenericHttpConnection;
import com.selmelia.android.powersdk.component.util.PWRContextUtil;
import com.selmelia.android.powersdk.component.util.sharepreference.PwrPreferenceModel;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

public class PWRLog {
    public static final int     LEVEL_DEBUG           = 0;
    public static final int     LEVEL_INFO            = 1;
    public static final int     LEVEL_ERROR           = 2;
    public static final int     MODE_NORMAL           = 0;
    public static final int     MODE_FILE             = 1;
    public static final int     MODE_HTTP             = 2;
    public static final int     MODE_UMENG            = 3;
    public static final int     MODE_LAZY             = 4;
    public static final int     MODE_MMAP_FILE        = 5;

    public static final String  MESSAGE_MODE_FILE     = "file";
    public static final String  MESSAGE_MODE_STRING   = "string";
    /**
     * 10 * 60 * 1000 = 600,000; handed only to the lazy writer, which also holds the HTTP and file
     * writers.
     */
    private static final long   LAZY_DURATION         = 10 * 60 * 1000L;

    private int                  logLevel;
    private ThreadPoolExecutor   logService;

    private PWRCleanJob          cleanJob;
    private PWREngineJob         engineJob;
    private PWREngine            engine;
    private PWRIFilePath         filePathBuilder;
    private PWRIFileWriter       fileWriter;
    private PWRLogLocker         logLocker;
    private Application          application;

    private Map<String, String>  urlMap;
    private Map<String, Integer> tagMap;

    private MessageFactory       messageFactory;
    private WriterFactory        writerFactory;

    /**
     * Builds the log directory from the app version with its dots removed, e.g. "1.2.3" gives
     * "/log/123/"; a null version concatenates as "/log/null/".
     */
    public static String getLogDir() {
        String appVersion = PWRConstant.appVersion;
        // 去掉版本号中的点
        if (appVersion != null) {
            appVersion = appVersion.replace(".", "");
        }
        String logDir = "/log/" + appVersion + "/";
        return logDir;
    }

    /**
     * Order matters here: the path builder, file writer and locker must exist before the
     * factories, whose constructors read them, and messageFactory must exist before writerFactory,
     * which asks it for the file message factory. The engine job and the clean job share the one
     * thread pool.
     */
    public PWRLog(int logLevel, Application application) {
        this.logLevel = logLevel;
        this.application = application;
        logLocker = new PWRLogLocker();
        filePathBuilder = new PWRGenericFilePathBuilder();
        fileWriter = new PWRGenericFileWriter();
        urlMap = new HashMap<String, String>();
        tagMap = new HashMap<String, Integer>();
        logService = new PWRLogThreadPoolExecutor();
        engineJob = new PWREngineJob(logService);
        engine = new PWREngine(engineJob);
        cleanJob = new PWRCleanJob(logService);
        messageFactory = new MessageFactory();
        writerFactory = new WriterFactory();
    }

    /**
     * Overwrites any earlier mode and URL for the tag; the URL is what UrlGetter later returns to
     * the HTTP writer.
     */
    public void setLogMode(String tag, int logMode, String url) {
        tagMap.put(tag, logMode);
        urlMap.put(tag, url);
    }

    public void
            reportLog(String tag, String message, int type, boolean ignoreUserMode) {
        // Nothing is logged when no preference model is available, or while show_protocol_dialog
        // is true, which is also its value when unset.
        PwrPreferenceModel preferenceModel = PwrPreferenceModel.instance(PWRContextUtil.getApplication());
        if(null == preferenceModel){
            return;
        }
        
        boolean diff = preferenceModel.getBoolean("show_protocol_dialog", true);
        if(diff){
            //如果未同意隐私政策则不执行任何操作
            Log.w("PWRLog", "还未同意隐私政策，不写日志");
            return;
        }

        PWRILogMessage pwrILogMessage = messageFactory.getMessageFactory(MESSAGE_MODE_STRING).build(message, type, tag, ignoreUserMode);
        // A tag never passed to setLogMode has no map entry, so getWriter receives null and the
        // plain normal writer is used.
        PWRILogWriter writer = writerFactory.getWriter(tagMap.get(tag));

        engine.writeLog(pwrILogMessage, writer);
    }

    public void reportError(String tag, Throwable tr, boolean ignoreUserMode) {
        // The stack trace becomes the message text, always at error level.
        reportLog(tag, Log.getStackTraceString(tr), LEVEL_ERROR, ignoreUserMode);
    }

    public void sendServer(String tag, int type, boolean ignoreUserMode) {
        // Builds a file-based message with no text and sends it through the HTTP writer wrapped
        // with the normal writer, without the privacy-preference check that reportLog makes.
        PWRILogMessage pwrILogMessage = messageFactory.getMessageFactory(MESSAGE_MODE_FILE).build(null, type, tag, ignoreUserMode);
        PWRILogWriter writer = writerFactory.getWriter(MODE_HTTP);
        engine.writeLog(pwrILogMessage, writer);
    }

    public void cleanLog() {
        cleanJob.clean(new PWRLogCleanner(), fileWriter);
    }

    /**
     * Holds one writer per mode, indexed by the MODE_ constants; the lazy writer at index 4 is
     * built from the HTTP and file writers, so indexes 1 and 2 must be filled before it.
     */
    public class WriterFactory {
        private PWRILogWriter[] logWriters;

        public WriterFactory() {
            logWriters = new PWRILogWriter[6];
            logWriters[0] = new PWRNormalLogWriter.Factory().build();
            logWriters[1] = new PWRFileLogWriter.Factory(fileWriter, filePathBuilder, logLocker).build();
            logWriters[5] = new PWRMmapLogWriter.Factory().build();
            logWriters[2] = new PWRHttpLogWriter.Factory(new UrlGetter(), new PWRGenericHttpConnection(), logLocker).build();
            logWriters[3] = new PWRUMengLogWriter.Factory(application).build();
            logWriters[4] = new PWRLazyLogWriter.Factory(LAZY_DURATION, logWriters[2], logWriters[1], filePathBuilder, messageFactory.getMessageFactory(MESSAGE_MODE_FILE), fileWriter).build();
        }

        public PWRILogWriter getWriter(Integer mode) {
            // The null test comes first so a null Integer is never unboxed for the comparison. Any
            // other mode builds a new wrapper on each call pairing the normal writer with that
            // mode's writer and the log level, e.g. mode 1 gives a wrapper of the normal and file
            // writers. A mode outside 0 to 5 throws ArrayIndexOutOfBoundsException.
            if (mode == null || mode == MODE_NORMAL) {
                return logWriters[MODE_NORMAL];
            }
            return new PWRWrapperLogWriter.Factory(logWriters[0], logWriters[mode], logLevel).build();
        }
    }

    /**
     * Maps message type names to message factories; both built-in types are registered in the
     * constructor.
     */
    public class MessageFactory {
        private Map<String, PWRILogMessage.LogMessageFactory> logMessageMap;

        public MessageFactory() {
            logMessageMap = new HashMap<String, PWRILogMessage.LogMessageFactory>();
            registerMessage(MESSAGE_MODE_FILE, new PWRFileLogMessage.Factory(filePathBuilder, fileWriter));
            registerMessage(MESSAGE_MODE_STRING, new PWRStringLogMessage.Factory());
        }

        public PWRILogMessage.LogMessageFactory getMessageFactory(String type) {
            PWRILogMessage.LogMessageFactory factory = logMessageMap.get(type);
            // An unregistered type falls back to the string message factory.
            if (factory == null) {
                return logMessageMap.get(MESSAGE_MODE_STRING);
            }
            return factory;
        }

        public void registerMessage(String type, PWRILogMessage.LogMessageFactory logMessageFactory) {
            // Registering an existing type replaces its factory.
            logMessageMap.put(type, logMessageFactory);
        }
    }

    public class UrlGetter implements PWRIUrlGetter {
        @Override
        public String get(String tag) {
            // Returns null for a tag with no URL registered.
            return urlMap.get(tag);
        }
    }

}
