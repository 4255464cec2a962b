/* Stand-in for the TopOn ads SDK (com.brilano.sdk), which no registry serves: an ad service is not
 * rebuilt here; no ad is ever loaded or shown, and every request ends in a no-fill error.
 * Why an ad request failed. */
package com.brilano.sdk.core.api;

public class AdError {
    private final String code;
    private final String desc;
    private String platformCode = "";
    private String platformMSG = "";

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /** The error every request gets from this stand-in. */
    public static AdError noFill(String placementId) {
        return new AdError("4001", "No ad network in this build (placement " + placementId + ")");
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public String getPlatformMSG() {
        return platformMSG;
    }

    public String getFullErrorInfo() {
        return "code[ " + code + " ],desc[ " + desc + " ],platformCode[ " + platformCode + " ],platformMSG[ " + platformMSG + " ]";
    }

    public String printStackTrace() {
        return getFullErrorInfo();
    }

    /** Takes the network's own error code and message (from another error) into this one. */
    public void putNetworkErrorMsg(String networkName, int networkFirmId, String placement, AdError networkError) {
        if (networkError != null) {
            platformCode = networkError.getCode();
            platformMSG = networkName + "(" + networkFirmId + "," + placement + "): " + networkError.getDesc();
        }
    }

    @Override
    public String toString() {
        return getFullErrorInfo();
    }
}
