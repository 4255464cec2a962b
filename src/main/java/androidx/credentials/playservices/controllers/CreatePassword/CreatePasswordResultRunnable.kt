package androidx.credentials.playservices.controllers.CreatePassword

import android.content.Context
import android.widget.LinearLayout
import androidx.credentials.c_2
import com.community.card.BrawlStartCard.BrawlStarsTipsDialogState
import com.community.card.BrawlStartCard.TipsRefreshBgCoroutine
import com.community.main.me.ParamsHolder
import com.community.main.me.MePageData
import com.tencent.trpcprotocol.projecta.common.brawl_stars_battle.nano.Tips
import app.coroutine.CoroutineLauncher
import app.coroutine.CoroutineScope
import app.globals.ActivityStack
import app.globals.DownloadTaskDigest

/**
 * Type 0 delivers the create result, 1 refreshes a tips background, and any other value forwards
 * page data to the view model's listener.
 */
public class CreatePasswordResultRunnable public constructor(
    public final val type: Int,
    public final val target: Any?,
    public final val argument: Any?
) : Runnable {
    public override fun run() {
        val tips: Tips
        val linearLayout: LinearLayout
        when (this.type) {
            0 -> {
                ((this.target) as CredentialProviderCreatePasswordController).f.onResult(
                    this.argument as c_2
                )
            }
            1 -> {
                linearLayout = (this.target) as LinearLayout
                // The height is read now, before the coroutine starts, and passed to
                // TipsRefreshBgCoroutine.
                val n1: Int = linearLayout.getHeight()
                tips = (this.argument) as Tips
                val string: String? = tips.bg
                // A null or empty bg only logs, and no coroutine is launched.
                if (string != null && string.length != 0) {
                    val context: Context = linearLayout.getContext()
                    val activityStack: ActivityStack = ActivityStack.getInstance()
                    val scope: CoroutineScope? = DownloadTaskDigest.getScope(
                        activityStack
                    )
                    // With no scope from the activity stack, the refresh is skipped without
                    // logging.
                    if (scope != null) {
                        CoroutineLauncher.launch(
                            scope,
                            null,
                            TipsRefreshBgCoroutine(
                                context,
                                string,
                                linearLayout,
                                n1,
                                null
                            ),
                            3
                        )
                    }
                } else {
                    BrawlStarsTipsDialogState.log.info("refreshBg: bg is empty.")
                }
            }
            else -> {
                ((this.target) as ParamsHolder).pageDataChangeListener.onPageDataChanged(
                    this.argument as MePageData
                )
            }
        }
    }
}
