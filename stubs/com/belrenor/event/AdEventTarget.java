package com.belrenor.event;

/**
 * Stand-in for the ad SDK's ad event target, which no registry serves: what an ad placement's
 * events are forwarded to.
 */
public interface AdEventTarget {
}
