package com.community.common.utils.lottie

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Plays the game-boost ("boosting") animation on a Lottie view, looping. source may name another
 * animation: a web address (http/https) or an asset path; without one the bundled
 * lottie/boosting.json plays. Runs as a coroutine block from any dispatcher; the view is touched
 * on the main thread only.
 */
class BoostingAnimationLoader(
    private val view: LottieAnimationView,
    private val source: Any? = null
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        loadAsset()
    }

    suspend fun loadAsset() {
        withContext(Dispatchers.Main) {
            val name = source as? String
            when {
                name.isNullOrEmpty() -> view.setAnimation(DEFAULT_ASSET)
                name.startsWith("http://") || name.startsWith("https://") -> view.setAnimationFromUrl(name)
                else -> view.setAnimation(name)
            }
            view.repeatCount = LottieDrawable.INFINITE
            view.playAnimation()
        }
    }

    companion object {
        private const val DEFAULT_ASSET = "lottie/boosting.json"

        suspend fun setLottieBoosterAnim(view: LottieAnimationView, source: Any?) {
            BoostingAnimationLoader(view, source).loadAsset()
        }
    }
}
