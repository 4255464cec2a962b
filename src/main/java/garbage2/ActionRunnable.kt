/*
 * Runs one of three actions chosen by the integer type, casting target to what that action needs.
 * Type 0 resets an ImageView to the default app icon. Type 1 asks a coupon list fragment inside a
 * CouponActivity to reload. Every other type sends one heartbeat report for the game session whose
 * id is target. ApkIconLoadTask posts type 0 to a Handler, so the cast of target is only checked
 * when run executes.
 */
package garbage2

import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.log2.LoggerHolder
import app.network.HeartbeatReportFunction
import app.network.ReportDispatcher2
import com.brilatia.aegon.coupon.activity.CouponActivity
import com.brilatia.aegon.coupon.viewmode.CouponViewMode
import com.zendedex.community.R
import com.zaldetro.booster.sdk.HuHuSolteZo
import coupon.list.CouponListFragment
import coupon.list.CouponStatusOneFragment
import acceleration.AccEntry

class ActionRunnable(private val target: Any, private val type: Int) : Runnable {
    override fun run() {
        // A target whose class does not match the type throws ClassCastException inside run.
        when (type) {
            0 -> {
                val iv: ImageView = target as ImageView
                iv.setImageResource(R.drawable.default_app_icon)
            }
            1 -> {
                val activity: CouponActivity = target as CouponActivity
                val fm: FragmentManager = activity.getSupportFragmentManager()
                val fragments: List<Fragment> = fm.getFragments()

                var found: CouponListFragment? = null
                // Only the first fragment that is both a CouponListFragment and a
                // CouponStatusOneFragment is used; if none is found, or it has no view model,
                // nothing happens.
                for (fragment in fragments) {
                    if (fragment is CouponListFragment && fragment is CouponStatusOneFragment) {
                        found = fragment
                        break
                    }
                }
                if (found != null && found.viewModel != null) {
                    (found.viewModel as CouponViewMode).requestInit()
                }
            }
            else -> {
                val gameUid: String = target as String
                try {
                    // The report is skipped without logging until ReportDispatcher2 is
                    // initialized; the other fields are read from HuHuSolteZo and AccEntry at the
                    // moment run executes.
                    if (ReportDispatcher2.initialized.get()) {
                        LoggerHolder.i("HuHuSolteZo", "startGameHeartbeat scheduleWithFixedDelay $gameUid")
                        ReportDispatcher2.enqueueReport(
                            "acc_heartbeat", mapOf(
                                "booster_app_session_id" to gameUid,
                                "game_uid" to HuHuSolteZo.getPendingGameId(),
                                "package_name" to HuHuSolteZo.getPendingGame(),
                                "booster_acc_entry_ip" to AccEntry.entryIp,
                                "node_id" to HuHuSolteZo.getRegion()
                            ),
                            HeartbeatReportFunction(),
                            false, false
                        )
                    }
                } catch (e: InterruptedException) {
                    LoggerHolder.i("HuHuSolteZo", "startGameHeartbeat interrupted")
                } catch (e3: Exception) {
                    // Any other exception thrown while building or queuing the report is logged
                    // with its message and not rethrown.
                    LoggerHolder.e("HuHuSolteZo", "startGameHeartbeat error: " + e3.message)
                }
            }
        }
    }
}
