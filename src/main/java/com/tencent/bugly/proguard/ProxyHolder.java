/*
 * Holds one process-wide HTTP proxy in a static field. Both setters replace it, and an empty host
 * or a null address clears it to null.
 */
package com.tencent.bugly.proguard;

import android.text.TextUtils;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;

public class ProxyHolder {
    public static Proxy proxy = null;

    public static void setProxy(String host,int port) {
        if (TextUtils.isEmpty(host)) {
            proxy = null;
        } else {
            // The host name goes to InetSocketAddress, which tries to resolve it at once.
            proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
        }
    }

    public static void setProxy(InetAddress address,int port) {
        if(address == null) {
            proxy = null;
        } else {
            proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(address, port));
        }
    }

    public static Proxy getProxy() {
        return proxy;
    }
}
