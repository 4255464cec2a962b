package com.tencent.tddiag.protocol;

/**
 * Stand-in for the Tencent tddiag diagnosis SDK, which no registry serves: the host supplies the
 * device's brand and model for the diagnosis reports.
 */
public interface DeviceInfoAdapter {
    String getBrand();

    String getModel();
}
