package com.belrenor.request;

/**
 * Stand-in for the ad SDK's delivery settings of a request, which no registry serves: the listener
 * told of its retries (none unless set).
 */
public class DeliveryConfig {
    public ResponseListener listener;
}
