/*
 * Exposes an ad's loading and ready state along with its ad info.
 */
package com.brilatia.aegon.plugin.topon.api1;

public interface IAdStatusInfoDelegate {
    IAdInfoDelegate getATTopAdInfo();

    boolean isLoading();

    boolean isReady();
}
