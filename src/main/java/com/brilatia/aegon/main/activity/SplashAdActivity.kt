/*
 * Hosts a splash ad and listens for its events through ISplashAdListener. The activity ends in two
 * ways. onAdDismiss clears the transparent status bar and finishes. onResume finishes once
 * onAdShow has set adShown, so any resume after the ad was shown closes the screen. Touches and
 * configuration changes are reported to ClickTracker. The other ad callbacks are left empty.
 */
package com.brilatia.aegon.main.activity

import android.content.res.Configuration
import android.view.MotionEvent
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.plugin.topon.api1.IAdErrorDelegate
import com.brilatia.aegon.plugin.topon.api1.IAdInfoDelegate
import com.brilatia.aegon.plugin.topon.api1.ISplashAdListener
import com.zendedex.community.R
import app.ui.click.ViewLookupFunction
import statusbar.StatusBarUtils
import tracking.ClickTracker

class SplashAdActivity : BaseActivity(), ISplashAdListener {

    val lazyValue = lazy(ViewLookupFunction(this, 2))
    /**
     * Set by onAdShow and not reset; onResume reads it to decide whether to finish.
     */
    var adShown = false

    override fun onAdDismiss(adInfoDelegate: IAdInfoDelegate?, dismissType: Int) {
        StatusBarUtils.setTransparent(this, false)
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    /**
     * Wraps dispatch with ClickTracker calls before (last flag true) and after with the result
     * (last flag false), and passes the result on unchanged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val clickTracker = ClickTracker.Holder.INSTANCE
        clickTracker.onDispatchTouchEvent(this, window, ev, false, true)
        val dispatchTouchEvent = super.dispatchTouchEvent(ev)
        clickTracker.onDispatchTouchEvent(this, window, ev, dispatchTouchEvent, false)
        return dispatchTouchEvent
    }

    override fun onAdClick(adInfoDelegate: IAdInfoDelegate?) {
    }

    override fun onAdLoadTimeout() {
    }

    override fun onAdLoaded(isTimeout: Boolean) {
    }

    override fun onAdShow(adInfoDelegate: IAdInfoDelegate?) {
        adShown = true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.Holder.INSTANCE.onConfChanged(this, newConfig)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * No handling is done for a missing ad here; the other empty ad callbacks likewise take no
     * action.
     */
    override fun onNoAdError(errorDelegate: IAdErrorDelegate?) {
    }

    override fun onResume() {
        super.onResume()
        // A resume after the ad was shown ends the splash even if onAdDismiss was not called.
        if (adShown) {
            finish()
        }
    }
}
