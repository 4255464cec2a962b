package manager;

import android.net.ConnectivityManager;
import android.net.Network;

/**
 * Stand-in for the Halley downloader SDK's dual-network state (the SDK is served by no registry
 * here): whether downloads may also use the cellular network, and that network once the system
 * grants it.
 */
public final class ErrorNotifier {

    private static final ErrorNotifier INSTANCE = new ErrorNotifier();

    public volatile boolean dualDownloadEnabled;
    /** Set by the host when the SDK starts; without it no cellular network is requested. */
    public volatile ConnectivityManager connectivityManager;
    public volatile Network dualNetwork;

    public static ErrorNotifier getInstance() {
        return INSTANCE;
    }

    /** Keeps the cellular network the system grants, and drops it when it goes. */
    public static final class DualNetworkCallback extends ConnectivityManager.NetworkCallback {
        private final ErrorNotifier notifier;

        public DualNetworkCallback(ErrorNotifier notifier) {
            this.notifier = notifier;
        }

        @Override
        public void onAvailable(Network network) {
            notifier.dualNetwork = network;
        }

        @Override
        public void onLost(Network network) {
            if (network.equals(notifier.dualNetwork)) {
                notifier.dualNetwork = null;
            }
        }
    }
}
