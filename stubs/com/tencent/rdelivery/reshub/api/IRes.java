/* Stand-in for Tencent RDelivery ResHub (com.tencent.rdelivery.reshub), which no registry serves:
 * a downloaded resource package as the project's callers read it. */
package com.tencent.rdelivery.reshub.api;

public interface IRes {
    /** The id the resource was requested under. */
    String getResId();

    /** Where the downloaded file lies on the device. */
    String getLocalPath();

    /** The version of the downloaded resource. */
    long getVersion();
}
