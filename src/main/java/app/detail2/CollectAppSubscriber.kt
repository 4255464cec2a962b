/*
 * Sends a collect or uncollect request for one app when an Observable is subscribed: it builds an
 * AppDigest from the app id and package name, posts it, and lets ResultResponseCallback report the
 * outcome to the emitter.
 */
package app.detail2

import com.brilatia.aegon.app.model.AppDigest
import com.brilatia.aegon.network.NetworkApi
import com.brilatia.aegon.v2.app.detail.AppDetailDownloadBtnView
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class CollectAppSubscriber(
    private val button: AppDetailDownloadBtnView,
    private val appId: String?,
    private val packageName: String?,
    private val collect: Boolean,
) : ObservableOnSubscribe<Boolean> {
    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
        val appDigest = AppDigest.newInstance(appId, null, -1, packageName)
        // The collect flag alone picks which endpoint path is posted to.
        NetworkApi.post(
            button.context,
            appDigest,
            NetworkApi.buildUrl(
                if (collect) "comment/collect_app" else "comment/cancel_collect_app",
                null,
                null,
            ),
            ResultResponseCallback(emitter),
        )
    }
}
