/* Stand-in for the TopOn ads SDK (com.brilano.sdk), which no registry serves: an ad service is not
 * rebuilt here; no ad is ever loaded or shown, and every request ends in a no-fill error.
 * Facts about a shown ad. */
package com.brilano.sdk.core.api;

public class ATAdInfo {
    private final String placementId;
    private final double ecpm;
    private final int networkFirmId;

    public ATAdInfo(String placementId, double ecpm) {
        this(placementId, ecpm, 0);
    }

    public ATAdInfo(String placementId, double ecpm, int networkFirmId) {
        this.placementId = placementId;
        this.ecpm = ecpm;
        this.networkFirmId = networkFirmId;
    }

    /** The id of the ad network that filled the ad (0 when unknown). */
    public int getNetworkFirmId() {
        return networkFirmId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public double getEcpm() {
        return ecpm;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placementId=" + placementId + ", ecpm=" + ecpm + "}";
    }
}
