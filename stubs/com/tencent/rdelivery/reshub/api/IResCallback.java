/* Stand-in for Tencent RDelivery ResHub (com.tencent.rdelivery.reshub), which no registry serves:
 * told when loading a resource ends, and of its progress. */
package com.tencent.rdelivery.reshub.api;

public interface IResCallback {
    /** success is false (and res null) when the resource could not be loaded; error tells why. */
    void onComplete(boolean success, IRes res, IResLoadError error);

    /** Download progress from 0 to 1. */
    default void onProgress(float progress) {
    }
}
