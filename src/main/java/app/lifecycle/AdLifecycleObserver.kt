package app.lifecycle

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.ads2.NativeAdUtils

/**
 * Added to the activity of a feed row that shows a native ad; when the activity is destroyed the
 * loaded native ad is released.
 */
class AdLifecycleObserver(val context: Context) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onActivityDestroy() {
        NativeAdUtils.mustOneDestroy()
    }
}
