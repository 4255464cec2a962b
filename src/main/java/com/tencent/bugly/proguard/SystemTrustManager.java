/*
 * Finds the platform's default X.509 trust manager and caches it in a static field. The lookup
 * uses the default TrustManagerFactory algorithm initialised with a null KeyStore, which selects
 * the system's default trust store.
 */
package com.tencent.bugly.proguard;

import java.security.KeyStore;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SystemTrustManager {

    /**
     * Stays null until a lookup succeeds; later calls return the cached value without querying
     * again.
     */
    public static X509TrustManager defaultTrustManager;

    public static X509TrustManager getDefaultTrustManager() {
        if (defaultTrustManager != null) {
            return defaultTrustManager;
        }

        try {
            final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            // If the factory returns several X509TrustManagers, the last one is kept.
            for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    defaultTrustManager = (X509TrustManager) trustManager;
                }
            }
        } catch (Throwable ignore) {
        }

        if (BuglyLog.verbose) {
            BuglyLog.logger.v("VelleVel", "Default System TrustManager is " + defaultTrustManager);
        }
        return defaultTrustManager;
    }
}
