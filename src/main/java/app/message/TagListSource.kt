package app.message

import app.globals.AppBootstrap
import com.brilatia.aegon.network.NetworkApi
import com.brilatia.aegon.network.ObservableResultCallback
import com.community.application.CommunityApplicationLike
import io.reactivex.internal.operators.observable.b_2
import java.io.InputStream
import reactive.EmissionSource

class TagListSource(
    private val refresh: Boolean,
    private val url: String
) : EmissionSource<InputStream?> {
    override fun subscribe(observableEmitter: b_2.a_2<InputStream?>) {
        val commonParams = AppBootstrap.initState
        // Each subscription starts one request, and results reach the emitter through
        // ObservableResultCallback. refresh is passed as the cache flag.
        NetworkApi.getWithCacheFlag(
            refresh,
            CommunityApplicationLike.getApplication(),
            url,
            ObservableResultCallback(observableEmitter)
        )
    }
}
