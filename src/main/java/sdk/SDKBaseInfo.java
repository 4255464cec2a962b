package sdk;

import android.content.Context;
import android.os.Handler;

import com.tencent.raft.measure.config.RAFTComConfig;

/**
 * Process-wide settings of the download SDK (Halley), filled once by QDDownloader.init: the app's
 * context and identity, the handlers the SDK posts to, and the test switches.
 */
public final class SDKBaseInfo {
    public static final String tag = "halley-cloud-SDKBaseInfo";
    public static Context appContext;
    /** The same context as appContext, under the name the database helpers use. */
    public static Context context;
    public static int appId;
    public static String packageName = "";
    public static String processName = "";
    public static int pid;
    public static String uuid = "";
    public static String channelId = "";
    public static String version = "";
    public static int customVersionCode;
    public static String customVersionName = "";
    public static boolean sdkMode;
    public static boolean testMode;
    public static boolean isTestEnv;
    public static Handler mainHandler;
    public static Handler workHandler;
    public static RAFTComConfig raftConfig = new RAFTComConfig("halley", "0.1.1");

    private SDKBaseInfo() {
    }

    /** Keeps the databases of the app's processes apart: "" in the main process, else the process suffix. */
    public static String getDbNameSuffix() {
        if (processName == null || packageName == null || processName.equals(packageName)
                || !processName.startsWith(packageName)) {
            return "";
        }
        return processName.substring(packageName.length()).replace(':', '_');
    }
}
