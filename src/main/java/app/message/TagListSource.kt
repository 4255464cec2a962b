/*
 * Sends one GET to the url on every subscription, passing the refresh flag and the application,
 * with the emitter wrapped in ObservableResultCallback as the request's callback.
 */
package app.message

import app.globals.AppBootstrap
import com.brilatia.aegon.network.NetworkApi
import com.brilatia.aegon.network.ObservableResultCallback
import com.community.application.CommunityApplicationLike
import java.io.InputStream
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class TagListSource(
    private val refresh: Boolean,
    private val url: String
) : ObservableOnSubscribe<InputStream?> {
    override fun subscribe(observableEmitter: ObservableEmitter<InputStream?>) {
        val commonParams = AppBootstrap.initState
        NetworkApi.get(
            refresh,
            CommunityApplicationLike.getApplication(),
            url,
            ObservableResultCallback(observableEmitter)
        )
    }
}
