package manager;

/**
 * Stand-in for the Halley downloader SDK's scheduling service switch (the SDK is served by no
 * registry here), set through QDDownloaderConfig.Builder.setScheduleSwitch.
 */
public final class ApiReqUtils {

    private static final ApiReqUtils INSTANCE = new ApiReqUtils();

    public volatile boolean scheduleSwitch;

    public static ApiReqUtils getInstance() {
        return INSTANCE;
    }
}
