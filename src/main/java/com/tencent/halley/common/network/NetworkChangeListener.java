/*
 * Callback notified of a network change with an int and a string.
 */
package com.tencent.halley.common.network;

public interface NetworkChangeListener {
    void onNetworkChanged(int i, String str);
}
