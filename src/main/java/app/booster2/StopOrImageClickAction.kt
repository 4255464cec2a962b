/*
 * Runs one of two actions picked by kind. Kind 0 stops a booster session at most once. Any other
 * kind opens the image recycle bin from the PictureCleanActivity target.
 */
package app.booster2

import android.widget.ImageView
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.clean.activity.PictureCleanActivity
import recyclebin.ImageCleanType

class StopOrImageClickAction(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                value as BoosterCallbackManager.BoosterSession
                // stopNotified is set before onStopped runs, so a repeated stop for the same
                // session only logs. A closed session also only logs.
                if (!value.closed && !value.stopNotified) {
                    value.stopNotified = true
                    value.callbacks.onStopped.invoke()
                    // The session is finished only after its onStopped callback has run.
                    BoosterCallbackManager.finishSession(value)
                } else {
                    AppLogger.e("HuHuSolteZoCallbackManager|SolteZoLog",
                        "ignore duplicate onAccStopped: boosterId=" + (target as String?))
                }
            }
            else -> {
                value as ImageView
                // The value must be an ImageView, or the cast throws before navigation.
                AppNavigator.openRecycleBin(target as PictureCleanActivity, ImageCleanType.FileType.IMAGE)
            }
        }
    }
}
