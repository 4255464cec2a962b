package com.belrenor.ready;

/**
 * Stand-in for the ad SDK's ready check of an ad, which no registry serves.
 */
public interface ReadyChecker {
    boolean isReady();
}
