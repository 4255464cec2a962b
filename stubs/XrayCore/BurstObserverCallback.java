// Stand-in for XrayCore (the native Xray proxy core's Java binding), which no registry serves.
package XrayCore;

public interface BurstObserverCallback {
    void onProbeResult(String probeURL, String outboundTag, boolean alive, long delay, String errorReason);
}
