package com.community.application

import com.brilatia.aegon.access.AccessHeadInfo

/**
 * The request header config shared by the whole app (CommunityApplicationLike.getChannelConfig):
 * one AccessHeadInfo, which callers reach as the access head info, the client info, the headers
 * or the app config.
 */
class ChannelConfig {
    private val accessHeadInfo = AccessHeadInfo()

    fun getAccessHeadInfo(): AccessHeadInfo = accessHeadInfo

    fun getClientInfo(): AccessHeadInfo = accessHeadInfo

    fun getHeaders(): AccessHeadInfo = accessHeadInfo

    fun getAppConfig(): AccessHeadInfo = accessHeadInfo

    /** The region the user chose (country selection): the user's country and store country. */
    fun updateRegion(region: String) {
        accessHeadInfo.userInfo.countryCode = region
        accessHeadInfo.userInfo.storeCountryCode = region
    }
}
