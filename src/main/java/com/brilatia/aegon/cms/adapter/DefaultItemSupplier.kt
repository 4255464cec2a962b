/*
 * Hands out a new AdSlideBannerHolder on each createHolder call, with no outside configuration.
 */
package com.brilatia.aegon.cms.adapter

import app.banner.ViewHolderCreator
import app.cms.listener.AdSlideBannerHolder

class DefaultItemSupplier : ViewHolderCreator<Any> {
    override fun createHolder(): Any {
        return AdSlideBannerHolder()
    }
}
