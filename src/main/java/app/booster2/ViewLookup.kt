/*
 * Finds one view chosen by type: the target is cast to the class that type expects and the view is
 * looked up by id. A target of the wrong class throws ClassCastException.
 */
package app.booster2

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import com.brilatia.aegon.person.activity.EditEmailActivity
import com.brilatia.aegon.person.activity.debug.PushDataGenerateActivity
import com.brilatia.aegon.wallet.view.TipsPopupImagerView
import com.brilatia.aegon.wallet.view.WalletCardView
import com.brilatia.clean.activity.QuickCleanActivity
import com.brilatia.clean.notification.NotificationCleanActivity
import com.zendedex.community.R
import com.community.common.login.page.EmailBindActivity
import com.community.common.views.dialog.CoinGuideDialog
import com.community.main.CommunityMainActivity

internal class ViewLookup(private val target: Any, private val type: Int) : () -> Any? {
    override fun invoke(): Any? {
        // Types outside 0 to 7 all fall to the wallet card lookup.
        return when (type) {
            // Type 0 goes through the dialog's nullable rootView, so it returns null when no root
            // is set, without any id lookup.
            0 -> (target as NodeSelectDialog).rootView?.findViewById<TextView>(R.id.sort_method_dialog_title)
            1 -> (target as EditEmailActivity).findViewById<TextView>(R.id.edit_label)
            2 -> (target as PushDataGenerateActivity).findViewById<Button>(R.id.generate_btn)
            3 -> {
                // Declared as a non-null TextView, so a missing id throws here instead of
                // returning null.
                val counter: TextView = (target as QuickCleanActivity).findViewById(R.id.quick_clean_counter_tv)
                counter
            }
            4 -> (target as NotificationCleanActivity).findViewById<TextView>(R.id.audio_delete_all)
            5 -> (target as EmailBindActivity).findViewById<AppCompatImageView>(R.id.banner_iv)
            6 -> (target as CoinGuideDialog).findViewById<View>(R.id.card)
            7 -> (target as CommunityMainActivity).findViewById<Toolbar>(R.id.toolbar)
            else -> (target as WalletCardView).findViewById<TipsPopupImagerView>(R.id.m_wallet_card_tips)
        }
    }
}
