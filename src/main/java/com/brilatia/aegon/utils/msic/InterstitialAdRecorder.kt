package com.brilatia.aegon.utils.msic

/**
 * The process-wide record of the interstitial ad: the page that may show one (AppUpdatesFragment)
 * creates the shared instance under the class lock and shows an ad only while hasShown is false.
 */
class InterstitialAdRecorder {
    /** An interstitial was shown already in this process. */
    @JvmField
    var hasShown = false

    companion object {
        @JvmStatic
        var instance: InterstitialAdRecorder? = null
    }
}
