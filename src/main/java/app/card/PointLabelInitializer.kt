/*
 * Supplies one child view of a host object, a new ImageView, or an install-failure dialog, based
 * on the index given at construction. invoke casts target to the branch's type. View branches find
 * a child by resource ID, while index 7 builds an alert whose two buttons share one parameter map.
 * No result is kept, so every call repeats the cast and the work. Wrong target types throw
 * ClassCastException, and a missing view in a branch that casts to a non-null type throws
 * NullPointerException.
 */
package app.card

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import android.widget.ViewFlipper
import app.clean.DensityUtils
import com.brilatia.aegon.app.newcard.impl.GameModCard2
import com.brilatia.aegon.person.activity.InstallRemindActivity
import com.brilatia.aegon.person.activity.UserHomeActivity
import com.brilatia.aegon.widgets.HtmlAlertDialogBuilder
import com.brilatia.clean.activity.CleaningActivity
import com.brilatia.clean.activity.VideoImageCleanFileListActivity
import com.brilatia.components.xinstaller.BackgroundInstaller
import com.brilatia.components.xinstaller.DialogClickListener
import com.brilatia.components.xinstaller.InstallFailedClickListener
import com.zendedex.community.R
import com.community.common.login.page.test.LoginTestActivity
import com.community.common.views.CmtyTimeLimitTaskView
import com.community.common.views.dialog.RedeemCodeDialog
import com.community.common.views.emaillogin.CmtyEmailChangeBindLoginView
import sortmethod.SortMethodDialog

/**
 * Lazy initializer returning the view or value selected by [index] from [target].
 */
class PointLabelInitializer(
    val target: Any,
    val index: Int,
) : Function0<Any?> {
    public override fun invoke(): Any? {
        return when (index) {
            0 -> (target as OmtAppBarView).findViewById(R.id.version_tv) as TextView
            1 -> {
                val target: CmtyEmailChangeBindLoginView = target as CmtyEmailChangeBindLoginView
                target.findViewById<View>(R.id.btnConfirm)
            }
            2 -> (target as GameModCard2).findViewById(R.id.mod_infos) as TextView
            3 -> {
                val target: InstallRemindActivity = target as InstallRemindActivity
                target.findViewById(R.id.remind_button) as TextView
            }
            4 -> {
                val target: UserHomeActivity = target as UserHomeActivity
                target.findViewById(R.id.small_nick_name_tv) as TextView
            }
            5 -> {
                val target: CleaningActivity = target as CleaningActivity
                target.findViewById(R.id.cleaning_page) as ViewFlipper
            }
            6 -> {
                val target: VideoImageCleanFileListActivity = target as VideoImageCleanFileListActivity
                target.findViewById(R.id.select_all) as TextView
            }
            7 -> {
                val target: BackgroundInstaller = target as BackgroundInstaller
                // run makes the found Activity the receiver. If none is found, nothing is built
                // and the branch yields Unit.
                DensityUtils.findActivity(target.context)?.run {
                    // A fresh, unattached View is created only to be passed to both button
                    // listeners.
                    val view: View = View(this)
                    // The same map instance goes to both listeners. pop_content joins the failure
                    // title and the clean message with a tab character.
                    val map: HashMap<String, String> = HashMap<String, String>().apply {
                        this["pop_type"] = "install_failed_pop"
                        this["pop_content"] = "${this@run.getString(R.string.installation_failed)}\t${this@run.getString(R.string.disk_full_jump_clean_message)}"
                        this["pop_first_type"] = "1"
                    }
                    HtmlAlertDialogBuilder(this, true).apply {
                        // this@run is needed because inside apply the receiver is the builder, so
                        // the Activity must be named explicitly for getString.
                        title = this@run.getString(R.string.installation_failed)
                        setHtmlMessage(this@run.getString(R.string.disk_full_jump_clean_message))
                        // Cancel uses the platform cancel string and a DialogClickListener built
                        // with 0. The positive button passes the Activity itself to
                        // InstallFailedClickListener.
                        setHtmlNegativeButtonRes(android.R.string.cancel, DialogClickListener(0, view, map))
                        setHtmlPositiveButtonRes(R.string.jump_clean, InstallFailedClickListener(view, map, this@run))
                        // Whatever create produces is not returned; the branch ends in Unit.
                        create()
                    }
                }
                Unit
            }
            8 -> {
                val target: CmtyTimeLimitTaskView = target as CmtyTimeLimitTaskView
                target.findViewById(R.id.my_point_label) as TextView
            }
            9 -> {
                val target: RedeemCodeDialog = target as RedeemCodeDialog
                target.findViewById<View>(R.id.redeem_close_icon)
            }
            10 -> {
                val target: SortMethodDialog = target as SortMethodDialog
                // A null rootView returns null. A found close view comes back as a platform-typed
                // View, which is null if the ID is absent.
                target.rootView?.run {
                    findViewById<View>(R.id.sort_method_dialog_close_iv)
                }
            }
            // A new ImageView is made on each call from target as a Context.
            11 -> ImageView(target as Context)
            else -> {
                val target: LoginTestActivity = target as LoginTestActivity
                target.findViewById(R.id.disable_login_page_switch) as Switch
            }
        }
    }
}
