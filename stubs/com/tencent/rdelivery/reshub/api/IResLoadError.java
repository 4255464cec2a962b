/* Stand-in for Tencent RDelivery ResHub (com.tencent.rdelivery.reshub), which no registry serves:
 * why loading a resource failed. */
package com.tencent.rdelivery.reshub.api;

public interface IResLoadError {
}
