/*
 * Lazily produces a value chosen by lookupType from the target object, as a Function0. The value
 * can be a cache directory, a tools handler, a view found by id in one of several screens or
 * dialogs, a stored setting, or Unit after a side effect. Each branch casts target to the type it
 * expects, so lookupType and target must be paired correctly or a ClassCastException is thrown.
 * Callers get Any? back and must cast the result themselves.
 */
package app.config

import android.os.Environment
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.soltezo.ui.SolteZoFailStatusView
import app.shell.ShellSettings
import com.belrenor.text.ThreePartConcat
import com.brilatia.aegon.app.activity.OperationToolsActivity
import com.brilatia.aegon.main.mainfragment.MyFragment
import com.brilatia.aegon.main.mainfragment.my.clean.CleanExtraEntranceView
import com.brilatia.aegon.person.activity.debug.CleanDebugSettingActivity
import com.brilatia.aegon.services.notify.DownloadNotificationManager
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.clean.activity.PictureCleanActivity
import com.zendedex.community.R
import com.community.card.BrawlStartCard.BindBrawlStarsCard
import com.community.common.views.CmtyUserMyPointsInfoView
import com.community.common.views.dialog.CmtyEmailLoginDialog
import com.community.common.views.dialog.MalwareDialogView
import com.community.common.views.emaillogin.CmtySettingPasswordView
import com.community.main.me.MeFragment
import java.io.File

@Suppress("PrivatePropertyName")
class ViewLookup(private val target: Any, private val lookupType: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        // Types 0 through 10 are matched explicitly; any other value, including negatives, takes
        // the final else branch, which expects a SolteZoFailStatusView.
        when (lookupType) {
            0 -> {
                // The internal cacheDir is used only when external storage is removable and not
                // mounted; otherwise externalCacheDir is used. Either path gets a separator and
                // the package name appended, for example the cacheDir path plus "/" plus
                // packageName, and context must be non-null or the !! throws.
                return if (("mounted" == Environment.getExternalStorageState() || !Environment.isExternalStorageRemovable()).not()) {
                    File(
                        ThreePartConcat.concat(
                            (target as ItemClickListener).context?.cacheDir?.path,
                            File.separator,
                            target.context!!.packageName
                        )
                    )
                } else {
                    File(
                        ThreePartConcat.concat(
                            (target as ItemClickListener).context?.externalCacheDir?.path,
                            File.separator,
                            target.context!!.packageName
                        )
                    )
                }
            }
            1 -> {
                return OperationToolsActivity.createToolsHandler(target as OperationToolsActivity)
            }
            2 -> {
                // rootView2 must already be set when this runs, or the !! throws.
                return (target as MyFragment).rootView2!!.findViewById<CleanExtraEntranceView>(R.id.clean_extra_area)
            }
            3 -> {
                return (target as CleanDebugSettingActivity).findViewById<EditText>(R.id.osVersionEt)
            }
            // Returns the stored download failure count as a string, read under the key
            // downloadFailedNum.
            4 -> {
                return ShellSettings.getDataString(
                    (target as DownloadNotificationManager).context,
                    "downloadFailedNum"
                )
            }
            5 -> {
                // Finishes the activity, then reopens the clean main screen with
                // hasRejectedPermission set to "1", and returns Unit instead of a view.
                AppLogger.e(
                    "PictureCleanActivityLog",
                    "\u53d6\u6d88\u7533\u8bf7\u6743\u9650"
                )
                (target as PictureCleanActivity).finish()
                AppNavigator.openCleanMain(target, mutableMapOf("hasRejectedPermission" to "1"))
                return Unit
            }
            6 -> {
                return (target as BindBrawlStarsCard).rootView.findViewById<ImageView>(
                    R.id.iv_bs_user_icon
                )
            }
            7 -> {
                return (target as CmtyUserMyPointsInfoView).findViewById<TextView>(R.id.me_my_coupon_countdown_minute)
            }
            8 -> {
                return (target as CmtyEmailLoginDialog).findViewById<CmtySettingPasswordView>(R.id.setting_password)
            }
            9 -> {
                return (target as MalwareDialogView).findViewById<TextView>(R.id.tv_sha_value)
            }
            // Refreshes the page and returns Unit.
            10 -> {
                (target as MeFragment).refreshPage()
                return Unit
            }
            else -> return (target as SolteZoFailStatusView).findViewById<TextView>(R.id.game_booster_notice)
        }
    }
}
