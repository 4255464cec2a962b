package com.brilatia.aegon.plugin.topon.api1;

/**
 * Error of a failed ad load or show, handed by the ad plugin to the host's listeners.
 */
public interface IAdErrorDelegate {
    String getCode();

    String getDesc();

    String getFullErrorInfo();

    String getPlatformCode();

    String getPlatformMSG();

    String printStackTrace();

    void putNetworkErrorMsg(String placementId, int networkFirmId, String networkName, IAdErrorDelegate error);
}
