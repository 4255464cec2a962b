// Stand-in for XrayCore (the native Xray proxy core's Java binding), which no registry serves: the
// socket-level hooks of the core. An engine, not rebuilt: it keeps what its callers register.
package XrayCore;

public final class XrayCore_2 {
    private static volatile boolean kcpDualSend;
    private static volatile KcpSocketCallback kcpSocketCallback;
    private static volatile DialerController dialerController;

    private XrayCore_2() {
    }

    public static void setKcpDualSend(boolean enabled) {
        kcpDualSend = enabled;
    }

    public static boolean isKcpDualSend() {
        return kcpDualSend;
    }

    public static void registerKcpSocketCallback(KcpSocketCallback callback) {
        kcpSocketCallback = callback;
    }

    public static String registerDialerController(DialerController controller) {
        if (controller == null) {
            return "controller is null";
        }
        dialerController = controller;
        return "";
    }

    public static void clearDialerController() {
        dialerController = null;
    }

    /** TCP destinations the core has dialled, as a JSON array: none went through the stand-in. */
    public static String getTCPRequestDestinations() {
        return "[]";
    }

    public static String stop() {
        kcpSocketCallback = null;
        dialerController = null;
        return XrayCore.stop();
    }
}
