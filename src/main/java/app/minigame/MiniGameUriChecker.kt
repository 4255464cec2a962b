/*
 * Tells whether a URI string's page query parameter names a mini-game page.
 */
package app.minigame

import android.text.TextUtils
import com.brilatia.aegon.utils.AppUtils

/**
 * Mini Game
 */
class MiniGameUriChecker {

    companion object {

        @JvmStatic
        fun isMiniGamePage(uriString: String): Boolean {
            // runCatching turns a parse failure into null, and TextUtils.equals treats null as
            // unequal, so bad input returns false.
            val pageQueryParam = runCatching { android.net.Uri.parse(uriString).getQueryParameter("page") }.getOrNull()
            return TextUtils.equals(pageQueryParam, "mini-game")
                || TextUtils.equals(pageQueryParam, "mini-game-play-game")
        }

    }

}
