/*
 * Native app card that also listens for ad download status and ad clicks. It reports ad exposure
 * against its content container. It observes the host lifecycle only while attached to a window:
 * it registers on attach and unregisters on detach.
 */
package app.ad.nativecard

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.ad.AdClickLayout
import app.card5.CardDef
import com.brilatia.aegon.helper.prefs.AppPreferences
import com.brilatia.aegon.plugin.topon.api1.nativead.AppDownloadListener
import com.brilatia.aegon.plugin.topon.api1.nativead.AppDownloadStatus
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R

@SuppressLint("ViewConstructor")
class NativeAdDownloadView(context: Context, cardDef: CardDef) :
    NativeAppCard(context, cardDef),
    AppDownloadListener, AdClickLayout.ClickObserver {

    /**
     * Both fields must be assigned before they are read; reading either lateinit field first
     * throws UninitializedPropertyAccessException.
     */
    lateinit var lastDownloadStatus: AppDownloadStatus
    lateinit var appPreferencesHelper: AppPreferences

    override fun onAdShown(view: AdClickLayout) {
    }

    override fun reportAdExposure(view: AdClickLayout) {
        // Reports the view with id content_container rather than the AdClickLayout passed in, with
        // null as the second argument.
        DatongTracker.reportExposure(findViewById(R.id.content_container), null)
    }

    override fun reportCardExposure(){

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
    }

    /**
     * Registers this card only when the context is a LifecycleOwner; that registration is what
     * routes ON_RESUME to onResume. With any other context, no lifecycle events arrive.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (context as? LifecycleOwner)?.lifecycle?.addObserver(this)
    }

    /**
     * Removing the observer mirrors the attach step, so the lifecycle stops dispatching events to
     * this view once it leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        (context as? LifecycleOwner)?.lifecycle?.removeObserver(this)
    }
}
