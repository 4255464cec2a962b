/* Stand-in for VK ID (com.vk.id), which no registry serves: a sign-in SDK is not rebuilt here.
 * Makes the TLS socket factory that the HTTP client uses. */
package com.vk.id.network.http.ssl;

import javax.net.ssl.SSLSocketFactory;

public class SSLConfigurator {
    /** The platform's default TLS socket factory. */
    public static Object a(SSLConfigurator configurator) {
        return SSLSocketFactory.getDefault();
    }
}
