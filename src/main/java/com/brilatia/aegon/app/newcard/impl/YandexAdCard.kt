/*
 * Native ad card that reports exposure through DatongTracker and follows its host's lifecycle
 * while attached. On attach, the card adds itself as an observer of the context's lifecycle if the
 * context is a LifecycleOwner. It removes itself on detach, so observation lasts only while the
 * card is in a window.
 */
package com.brilatia.aegon.app.newcard.impl

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.brilatia.aegon.helper.prefs.AppPreferences
import com.brilatia.aegon.plugin.topon.api1.nativead.AppDownloadListener
import com.brilatia.aegon.plugin.topon.api1.nativead.AppDownloadStatus
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R
import app.ad.nativecard.NativeAppCard
import app.ad.AdClickLayout
import app.card5.CardDef

@SuppressLint("ViewConstructor")
class YandexAdCard(
    context: Context,
    cardDef: CardDef
) : NativeAppCard(context, cardDef), AppDownloadListener, AdClickLayout.ClickObserver {
    /**
     * Starts at DOWNLOAD before any download status has been recorded.
     */
    var lastDownloadStatus = AppDownloadStatus.DOWNLOAD
    var appPreferencesHelper = AppPreferences(context)
    /**
     * Each of these views is created only on first access.
     */
    private val yandexIconView by lazy { ImageView(context) }
    private val yandexDescView by lazy { TextView(context) }
    private val yandexAdFromView by lazy { TextView(context) }
    private val yandexCloseView by lazy { ImageView(context) }
    private val yandexDomainView by lazy { TextView(context) }
    private val yandexWarningView by lazy { TextView(context) }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
    }

    override fun onAdShown(view: AdClickLayout) {
    }

    override fun reportAdExposure(view: AdClickLayout) {
        // Exposure is tracked on the child with id home_edit_recommend_app, not on the ad layout
        // passed in. findViewById returns null if that child is absent.
        DatongTracker.trackView(findViewById(R.id.home_edit_recommend_app), null)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (context as? LifecycleOwner)?.lifecycle?.addObserver(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        (context as? LifecycleOwner)?.lifecycle?.removeObserver(this)
    }
}
