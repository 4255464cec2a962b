/*
 * Wraps a rewarded-video ad object for one placement behind the IATRewardVideoDelegate interface.
 * Loading, readiness checks and showing are forwarded to the ad. The init block builds one SDK
 * listener whose callbacks each post a task to the default main handler, carrying this delegate
 * and the callback's data. setAdListener stores the app-side listener and attaches or detaches
 * that SDK listener.
 */
package app.reward

import android.app.Activity
import android.content.Context
import app.handler.MainHandler
import com.brilatia.aegon.main.mainfragment.SwitchRunnable
import com.brilatia.aegon.plugin.topon.api1.reward.IATRewardVideoDelegate
import com.brilatia.aegon.plugin.topon.api1.reward.IAdRewardVideoListener
import com.community.common.login.DispatchRunnable
import com.brilano.sdk.core.api.ATAdInfo
import com.brilano.sdk.core.api.AdError
import com.brilano.sdk.rewardvideo.api.ATRewardVideoAd
import com.brilano.sdk.rewardvideo.api.ATRewardVideoListener

class RewardVideoDelegate(
    context: Context,
    private val placementId: String,
) : IATRewardVideoDelegate {

    /**
     * Built once from the constructor's context and placement id; every forwarding method below
     * and the SDK listener act on this one ad.
     */
    private val rewardVideoAd: ATRewardVideoAd = ATRewardVideoAd(context, placementId)
    @JvmField var listener: IAdRewardVideoListener? = null
    /**
     * Assigned in the init block and kept so setAdListener can reattach the same object after a
     * null call has cleared it.
     */
    private val sdkListener: ATRewardVideoListener

    override fun getPlacementID(): String {
        return this.placementId
    }

    override fun load() {
        this.rewardVideoAd.load()
    }

    override fun isAdReady(): Boolean {
        return this.rewardVideoAd.isAdReady
    }

    /**
     * Only an Activity context shows the ad, so null or any other context does nothing; an
     * exception from the SDK is printed and swallowed, and the caller gets no result.
     */
    override fun show(context: Context?) {
        if (context is Activity) {
            try {
                this.rewardVideoAd.show(context)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs after rewardVideoAd is set because Kotlin runs initializers in declaration order, and
     * attaches the listener at once, so callbacks reach the tasks even before setAdListener is
     * called.
     */
    init {
        sdkListener = object : ATRewardVideoListener {
            override fun onRewardedVideoAdLoaded() {
                // Each callback only posts, so its task runs later on the handler's thread, in the
                // order the callbacks arrived.
                val handler = MainHandler.getHandler(MainHandler.ThreadType.DefaultHandler)
                val task = DispatchRunnable(this@RewardVideoDelegate, 2)
                handler.post(task)
            }

            override fun onRewardedVideoAdFailed(adError: AdError?) {
                val handler = MainHandler.getHandler(MainHandler.ThreadType.DefaultHandler)
                val task = RewardLoadFailTask(this@RewardVideoDelegate, adError)
                handler.post(task)
            }

            override fun onRewardedVideoAdPlayStart(adInfo: ATAdInfo?) {
                val handler = MainHandler.getHandler(MainHandler.ThreadType.DefaultHandler)
                val task = RewardPlayStartTask(this@RewardVideoDelegate, adInfo)
                handler.post(task)
            }

            override fun onRewardedVideoAdPlayClicked(adInfo: ATAdInfo?) {
                val handler = MainHandler.getHandler(MainHandler.ThreadType.DefaultHandler)
                val task = RewardClickTask(this@RewardVideoDelegate, adInfo)
                handler.post(task)
            }

            override fun onRewardedVideoAdPlayEnd(adInfo: ATAdInfo?) {
                val handler = MainHandler.getHandler(MainHandler.ThreadType.DefaultHandler)
                val task = RewardPlayEndTask(this@RewardVideoDelegate, adInfo)
                handler.post(task)
            }

            override fun onRewardedVideoAdPlayFailed(adError: AdError?, adInfo: ATAdInfo?) {
                val handler = MainHandler.getHandler(MainHandler.ThreadType.DefaultHandler)
                val task = RewardPlayFailTask(this@RewardVideoDelegate, adError, adInfo)
                handler.post(task)
            }

            override fun onRewardedVideoAdClosed(adInfo: ATAdInfo?) {
                val handler = MainHandler.getHandler(MainHandler.ThreadType.DefaultHandler)
                val task = SwitchRunnable(2, this@RewardVideoDelegate, adInfo)
                handler.post(task)
            }

            override fun onReward(adInfo: ATAdInfo?) {
                val handler = MainHandler.getHandler(MainHandler.ThreadType.DefaultHandler)
                val task = RewardGrantTask(this@RewardVideoDelegate, adInfo)
                handler.post(task)
            }
        }
        this.rewardVideoAd.setAdListener(sdkListener)
    }

    /**
     * Returns the ecpm of the first entry in the valid cache list, or -1.0 when that list is null
     * or empty, so -1.0 means no loaded ad.
     */
    override fun getLoadedEcpm(): Double {
        val list = this.rewardVideoAd.checkValidAdCaches()
        if (list.isNullOrEmpty().not()) {
            return list[0].ecpm
        }
        return -1.0
    }

    /**
     * Null clears both the stored listener and the SDK listener, so SDK callbacks stop arriving. A
     * non-null value replaces the stored field and attaches the SDK listener again.
     */
    override fun setAdListener(listener: IAdRewardVideoListener?) {
        if (listener == null) {
            this.listener = null
            this.rewardVideoAd.setAdListener(null)
            return
        }
        this.listener = listener
        this.rewardVideoAd.setAdListener(sdkListener)
    }
}
