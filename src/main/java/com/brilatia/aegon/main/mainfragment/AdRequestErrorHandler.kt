/*
 * When an ad request fails, clears MePageAdManager's loading flag under its lock so that a later
 * fetchAds can start a new request.
 */
package com.brilatia.aegon.main.mainfragment

class AdRequestErrorHandler : (Int, String) -> Unit {

    override fun invoke(code: Int, message: String) {
        synchronized(MePageAdManager) {
            MePageAdManager.isLoading = false
        }
    }
}
