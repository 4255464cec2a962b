// Stand-in for XrayCore (the native Xray proxy core's Java binding), which no registry serves:
// called for each socket the core opens, to bind it to a network.
package XrayCore;

public interface DialerController {
    void control(String network, String address, long fd, boolean enabled);
}
