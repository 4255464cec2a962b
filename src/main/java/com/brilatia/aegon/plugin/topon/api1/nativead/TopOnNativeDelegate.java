package com.brilatia.aegon.plugin.topon.api1.nativead;

/**
 * The native ad of one custom network, made by a TopOnNativeDelegateFactory.
 */
public abstract class TopOnNativeDelegate {
}
