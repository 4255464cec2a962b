// Stand-in for Tencent QMSP (OAID SDK), which no registry serves: told the device's vendor ids.
package com.tencent.qmsp.sdk.base;

public interface IVendorCallback {
    void onResult(boolean isSupported, String oaid, String aaid);
}
