package com.google.android.gms.internal.ads

/**
 * The ad network of a TopOn ad as the rewarded-ad reports give it ("ad_sdk"; kept under this
 * shortened name by its callers): the network firm id of the ad, as text.
 */
object mr0 {
    @JvmStatic
    fun b(networkFirmId: Int): String = networkFirmId.toString()
}
