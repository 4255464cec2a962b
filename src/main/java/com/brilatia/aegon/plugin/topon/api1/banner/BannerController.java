package com.brilatia.aegon.plugin.topon.api1.banner;

/**
 * A banner ad made by the ad plugin (ITopOnService.createATBanner).
 */
public interface BannerController {
}
