package com.belrenor.webclient2;

/**
 * Stand-in for the ad SDK's channel between an ad page and its web view, which no registry
 * serves: ads are not served here, so no page sends commands through it.
 */
public class SignalCommunication {
}
