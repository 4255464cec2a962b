// Stand-in for XrayCore (the native Xray proxy core's Java binding), which no registry serves.
package XrayCore;

public interface KcpSocketCallback {
    void onKcpSocket(long socketFd, long kcpFd);
}
