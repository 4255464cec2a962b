package app.detail2

import com.brilatia.aegon.app.model.AppDigest
import com.brilatia.aegon.network.NetworkApi
import com.brilatia.aegon.v2.app.detail.AppDetailDownloadBtnView
import io.reactivex.internal.operators.observable.b_2
import reactive.WebDownloadCallback

class CollectAppSubscriber(
    private val button: AppDetailDownloadBtnView,
    private val appId: String,
    private val packageName: String,
    private val collect: Boolean,
) : WebDownloadCallback {
    override fun subscribe(emitter: b_2.a_2) {
        // The digest is built from appId and packageName only.
        val appDigest = AppDigest.newInstance(appId, null, -1, packageName)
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
