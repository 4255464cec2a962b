package com.brilatia.aegon.plugin.topon.api1;

/**
 * The host's listener for the load of a custom-network ad, held by a splash or interstitial
 * delegate (their public loadListener field, assigned by the owner). Nothing in the host calls
 * into it; the ad plugin side reports through it.
 */
public interface CustomAdLoadListener {
}
