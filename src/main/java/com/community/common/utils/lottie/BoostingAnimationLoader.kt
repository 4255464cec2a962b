package com.community.common.utils.lottie

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the booster's "boosting" Lottie animation from the app's assets into a view and plays it
 * in a loop. The file is parsed off the main thread; the view is set on it. The loader is itself
 * the block that a scope launches; [listener], when given, hears of the composition once it is set.
 */
class BoostingAnimationLoader(
    private val view: LottieAnimationView,
    private val listener: LottieListener<LottieComposition>? = null
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        loadAsset()
    }

    suspend fun loadAsset() {
        val composition = withContext(Dispatchers.IO) {
            LottieCompositionFactory.fromAssetSync(view.context, ASSET_NAME).value
        } ?: return
        withContext(Dispatchers.Main) {
            view.setComposition(composition)
            view.repeatCount = LottieDrawable.INFINITE
            view.playAnimation()
            listener?.onResult(composition)
        }
    }

    companion object {
        const val ASSET_NAME = "lottie/booster_boosting.json"

        suspend fun setLottieBoosterAnim(
            view: LottieAnimationView,
            listener: LottieListener<LottieComposition>?
        ) {
            BoostingAnimationLoader(view, listener).loadAsset()
        }
    }
}
