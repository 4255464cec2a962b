/*
 * Runnable whose integer type picks one of two jobs: type 0 calls ExpManager.fetchExpConfig and
 * then bumps ExpManager's static retryCount, while any other type asks NetworkManager for
 * connectivity. When initConnectivity returns false, every registered booster listener gets
 * onNetworkUnavailable. If HuHuSolteZo also reports game acceleration at that moment, it starts an
 * interrupt report and sends each listener onAccInterrupt for the current session.
 */
package app.boot.tasks;

import app.network.ReportDispatcher2;

import com.zaldetro.booster.sdk.HuHuSolteZo;
import com.zaldetro.booster.sdk.api.IAccStatusListener;
import app.network.NetworkManager;

import java.util.Iterator;

public final class NetworkStateNotifier implements Runnable {
    public final int type;

    public NetworkStateNotifier(int type) {
        this.type = type;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                ExpManager.INSTANCE.fetchExpConfig();
                // retryCount is static, so it is shared by every instance and is incremented once
                // each time fetchExpConfig returns.
                ExpManager.retryCount++;
                break;
            default:
                if (!NetworkManager.INSTANCE.initConnectivity()) {
                    Iterator<IAccStatusListener> iterator = HuHuSolteZo.INSTANCE.getBoosterListeners$booster_release().iterator();
                    while (iterator.hasNext()) {
                        iterator.next().onNetworkUnavailable("network onUnavailable");
                    }
                    final HuHuSolteZo huHuSolteZo = HuHuSolteZo.INSTANCE;
                    // Interrupt handling happens only while acceleration is running, and only
                    // after every listener has already had onNetworkUnavailable from the loop
                    // above.
                    if (huHuSolteZo.isGameAccelerating()) {
                        ReportDispatcher2.INSTANCE.startInterrupt();
                        Iterator<IAccStatusListener> iterator2 = huHuSolteZo.getBoosterListeners$booster_release().iterator();
                        while (iterator2.hasNext()) {
                            final IAccStatusListener listener = iterator2.next();
                            String currentAccSessionId = HuHuSolteZo.INSTANCE.currentAccSessionId$booster_release();
                            // The session id is read again for each listener, and null is sent as
                            // an empty string so listeners never receive null.
                            if (currentAccSessionId == null) {
                                currentAccSessionId = "";
                            }
                            listener.onAccInterrupt(currentAccSessionId, 10000, "network onUnavailable");
                        }
                    }
                }
                break;
        }
    }
}
