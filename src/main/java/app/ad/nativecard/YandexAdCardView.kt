/*
 * A native ad card that also listens for app download status and ad clicks. Six extra views are
 * created lazily by helper factories, each with a numeric argument, and reached through typed
 * getters. It watches the host lifecycle only while attached to a window: it subscribes on attach
 * and unsubscribes on detach. An exposure report goes to the view with id home_edit_recommend_app
 * inside this card.
 */
package app.ad.nativecard

import app.ad.AdClickLayout
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.card.ButtonLazyInit
import app.card.IncompatibleUpdateTask
import app.card.PageViewLazyGetter
import app.card.PointLabelInitializer
import app.card.ViewCreator
import com.brilatia.aegon.helper.prefs.AppPreferences
import com.brilatia.aegon.plugin.topon.api1.nativead.AppDownloadListener
import com.brilatia.aegon.plugin.topon.api1.nativead.AppDownloadStatus
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R
import app.card5.CardDef

@SuppressLint("ViewConstructor")
class YandexAdCardView(
    context: Context,
    cardDef: CardDef
) : NativeAppCard(context, cardDef),
    AppDownloadListener,
    AdClickLayout.ClickObserver {

    var appPreferencesHelper = AppPreferences(context)
    /**
     * Starts at DOWNLOAD, before any status has been received.
     */
    var lastDownloadStatus: AppDownloadStatus = AppDownloadStatus.DOWNLOAD
    /**
     * The JVM getter gets its own name so it cannot clash with the hand-written
     * getYandexIconView() below. The same holds for the other renamed views; yandexFromView needs
     * no rename because its function is getYandexAdFromView.
     */
    @get:JvmName("yandexIconViewValue")
    private val yandexIconView by lazy { PointLabelInitializer(context, 11)() }
    @get:JvmName("yandexDescViewValue")
    private val yandexDescView by lazy { ViewCreator(context, 9)() }
    private val yandexFromView by lazy { ButtonLazyInit(context, 9)() }
    @get:JvmName("yandexCloseViewValue")
    private val yandexCloseView by lazy { PointLabelInitializer(context, 11)() }
    @get:JvmName("yandexDomainViewValue")
    private val yandexDomainView by lazy { IncompatibleUpdateTask(context, 14)() }
    @get:JvmName("yandexWarningViewValue")
    private val yandexWarningView by lazy { PageViewLazyGetter(context, 13)() }

    /**
     * Each getter casts the lazily created view with a checked cast, so a factory that returns
     * another view type throws ClassCastException on the first call.
     */
    private fun getYandexAdFromView(): TextView = yandexFromView as TextView
    private fun getYandexCloseView(): ImageView = yandexCloseView as ImageView
    private fun getYandexDescView(): TextView = yandexDescView as TextView
    private fun getYandexDomainView(): TextView = yandexDomainView as TextView
    private fun getYandexIconView(): ImageView = yandexIconView as ImageView
    private fun getYandexWarningView(): TextView = yandexWarningView as TextView

    /**
     * Runs only between attach and detach, because the observer is registered only for that span.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume(){
    }

    override fun onAdShown(view: AdClickLayout) {
    }

    override fun reportAdExposure(view: AdClickLayout) {
        // The lookup searches this card's own view tree.
        DatongTracker.reportExposure(findViewById<View>(R.id.home_edit_recommend_app), null)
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
