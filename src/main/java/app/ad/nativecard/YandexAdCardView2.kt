/*
 * Open native app card that listens for ad downloads and clicks and keeps the last download
 * status, which starts at DOWNLOAD. It also holds a preferences helper built from the context and
 * six lazily obtained icon and text views. Exposure is reported against the content container, and
 * the host lifecycle is observed only between attach and detach. Subclasses may extend the card,
 * but the click, exposure and attach/detach hooks are final and cannot be overridden.
 */
package app.ad.nativecard

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.ad.AdClickLayout
import app.card.BigFileViewLazyGetter
import app.card.ScreenViewLazyGetter
import app.card.SettingsViewLazyGetter
import app.card.ToolbarViewLazyGetter
import app.card.ToolbarViewSupplier
import app.card5.CardDef
import com.brilatia.aegon.helper.prefs.AppPreferences
import com.brilatia.aegon.plugin.topon.api1.nativead.AppDownloadListener
import com.brilatia.aegon.plugin.topon.api1.nativead.AppDownloadStatus
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R

@SuppressLint("ViewConstructor")
open class YandexAdCardView2(context: Context, cardDef: CardDef) :
    NativeAppCard(context, cardDef),
    AppDownloadListener, AdClickLayout.ClickObserver {

    /**
     * Both fields have values from construction, so they can be read before any download callback
     * arrives.
     */
    var lastDownloadStatus: AppDownloadStatus = AppDownloadStatus.DOWNLOAD
    var appPreferencesHelper = AppPreferences(context)

    /**
     * Each view is created only on first access, by invoking its getter with the context and a
     * number and casting the result. A mismatched type throws ClassCastException.
     */
    private val yandexIconView: ImageView by lazy { ToolbarViewLazyGetter(context,11)() as ImageView }
    private val yandexDescView: TextView by lazy { BigFileViewLazyGetter(context,9)() as TextView }
    private val yandexAdFromView: TextView by lazy { ScreenViewLazyGetter(context,8)() as TextView }
    private val yandexCloseView: ImageView by lazy { SettingsViewLazyGetter(context,9)() as ImageView }
    private val yandexDomainView: TextView by lazy { BigFileViewLazyGetter(context,9)() as TextView }
    private val yandexWarningView: TextView by lazy { ToolbarViewSupplier(context,9)() as TextView }

    fun setContainerRatio(ratio: Float) {
    }

    final override fun onAdShown(view: AdClickLayout) {
    }

    final override fun reportAdExposure(view: AdClickLayout) {
        // Reports the content_container view, not the AdClickLayout passed in, with null as the
        // second argument.
        DatongTracker.reportExposure(findViewById(R.id.content_container), null)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
    }

    /**
     * Final, so subclasses cannot drop the observer registration. It applies only when the context
     * is a LifecycleOwner, and only then can onResume receive ON_RESUME.
     */
    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (context as? LifecycleOwner)?.lifecycle?.addObserver(this)
    }

    /**
     * Pairs with the registration on attach, so the lifecycle stops dispatching to this card once
     * it leaves the window.
     */
    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        (context as? LifecycleOwner)?.lifecycle?.removeObserver(this)
    }
}
