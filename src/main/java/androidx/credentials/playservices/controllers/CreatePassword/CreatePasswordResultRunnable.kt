/*
 * Runs one of three actions chosen by type on whatever thread executes it, casting target and
 * argument to the classes each branch needs. Type 1 reads the layout's height and the tips' bg
 * synchronously, then launches a coroutine in the scope that CoroutineLauncher returns for the
 * ActivityStack, and refreshTipsBg runs inside that coroutine.
 */
package androidx.credentials.playservices.controllers.CreatePassword

import android.content.Context
import android.widget.LinearLayout
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.exceptions.CreateCredentialException
import com.community.card.BrawlStartCard.BrawlStarsTipsDialogState
import com.community.card.BrawlStartCard.refreshTipsBg
import com.community.main.me.ParamsHolder
import com.community.main.me.FetchType
import com.tencent.trpcprotocol.projecta.common.brawl_stars_battle.nano.Tips
import app.coroutine.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.globals.ActivityStack

/**
 * Type 0 delivers the create result to the controller's callback (the target), 1 refreshes a tips
 * background, and any other value tells the view model's listener that the page data of a fetch
 * type arrived.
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
                // The generic part of this cast is unchecked; only the raw
                // CredentialManagerCallback interface is verified before onResult is called.
                @Suppress("UNCHECKED_CAST")
                (this.target as CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>).onResult(
                    this.argument as CreateCredentialResponse
                )
            }
            1 -> {
                linearLayout = (this.target) as LinearLayout
                // The height is captured before the coroutine starts, so refreshTipsBg gets the
                // value at run time of this runnable, for example 0 if the layout has not been
                // measured yet.
                val n1: Int = linearLayout.getHeight()
                tips = (this.argument) as Tips
                val string: String? = tips.bg
                // A null or zero-length bg skips the refresh entirely and only logs.
                if (string != null && string.length != 0) {
                    val context: Context = linearLayout.getContext()
                    val activityStack: ActivityStack = ActivityStack.getInstance()
                    val scope: CoroutineScope? = CoroutineLauncher.getScope(
                        activityStack
                    )
                    // If CoroutineLauncher returns no scope, the refresh is skipped without any
                    // log.
                    if (scope != null) {
                        scope.launch {
                            refreshTipsBg(
                                context,
                                string,
                                linearLayout,
                                n1
                            )
                        }
                    }
                } else {
                    BrawlStarsTipsDialogState.log.info("refreshBg: bg is empty.")
                }
            }
            else -> {
                ((this.target) as ParamsHolder).pageDataChangeListener.onItemRemoved(
                    this.argument as FetchType
                )
            }
        }
    }
}
