/*
 * Gathers the app's log tag strings, a bounded queue of pending log lines, a per-thread timestamp
 * formatter and two Handlers made on first use. Tags below ROOT are built as PREFIX plus a name.
 * Both Handlers are created lazily with double-checked locking on the class, so each exists at
 * most once per process and every caller gets the same one.
 */
package logging;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;

import log.Logger2;

/** Log tags shared by the app, the log queue, and the handlers that log work runs on. */
public final class LogTags {

    public static final String ROOT = "Community";
    /**
     * For example, ONE_CLICK_OPTIMIZE comes out as "Community|OneClickOptimize".
     */
    public static final String PREFIX = ROOT + "|";
    public static final String ROOT_TAG = ROOT;
    public static final String DEFAULT_TAG = ROOT;
    public static final String TAG = ROOT;
    public static final String ONE_CLICK_OPTIMIZE = PREFIX + "OneClickOptimize";

    public static final String rootTag = ROOT_TAG;
    public static final String defaultTag = DEFAULT_TAG;
    public static final String tag = TAG;

    /**
     * Built once when the class loads, under the tag "Community|Card".
     */
    public static final Logger2 LOG_CARD = new Logger2(PREFIX + "Card");

    /** Lines waiting to be written to the log file. */
    public static final ArrayBlockingQueue<String> logQueue = new ArrayBlockingQueue<>(1024);

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance. The pattern gives
     * date, time and milliseconds, with Locale.US keeping the digits ASCII.
     */
    public static final ThreadLocal<SimpleDateFormat> threadDateFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        }
    };

    public enum HandlerType {
        DefaultHandler,
        MainHandler
    }

    /**
     * These are volatile so that the double-checked reads outside the lock see a fully built
     * Handler.
     */
    private static volatile Handler mainHandler;
    private static volatile Handler defaultHandler;

    private LogTags() {
    }

    /**
     * Unlike LoggerFactory, this returns a new instance on each call.
     */
    public static Logger2 getLogger(String name) {
        return new Logger2(name);
    }

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (LogTags.class) {
                // Checked again under the lock, because two threads can both pass the first null
                // check.
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    /** The main thread's handler, or the handler of one shared background thread. */
    public static Handler getHandler(HandlerType type) {
        if (type == HandlerType.MainHandler) {
            return getMainHandler();
        }
        if (defaultHandler == null) {
            synchronized (LogTags.class) {
                if (defaultHandler == null) {
                    // The thread is started before getLooper(), which waits until the looper
                    // exists. Nothing here ever quits the thread, so it lives as long as the
                    // process.
                    HandlerThread thread = new HandlerThread(PREFIX + "DefaultHandler");
                    thread.start();
                    defaultHandler = new Handler(thread.getLooper());
                }
            }
        }
        return defaultHandler;
    }
}
