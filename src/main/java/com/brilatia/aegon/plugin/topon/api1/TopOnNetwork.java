package com.brilatia.aegon.plugin.topon.api1;

/**
 * The ad network that a splash, native or interstitial delegate is asked for
 * (ITopOnService.createXxxDelegate and the delegate factories take it).
 */
public class TopOnNetwork {
}
