/*
 * Builds a single value on demand from a target object, with the integer branch choosing both the
 * expected type of the target and what to produce. Most branches find a view by ID, while others
 * build a navigation controller, a configured user status receiver or a ViewModel, or decode a
 * folder path. Each invoke repeats the lookup and nothing is cached. A target whose type does not
 * match its branch makes the cast throw ClassCastException.
 */
package com.brilatia.aegon.app.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.app.newcard.impl.AigcEnterCard
import com.brilatia.aegon.main.activity.CommonFragmentActivity
import com.brilatia.aegon.person.activity.MessageActivity
import com.brilatia.aegon.person.activity.debug.CleanDebugSettingActivity
import com.brilatia.aegon.person.event.UserStatusEvent
import com.brilatia.aegon.v2.app.detail.AppDetailTopVideoBanner
import com.brilatia.aegon.wallet.view.TipsPopupImagerView
import com.brilatia.clean.activity.AppCleanFileListActivity
import com.brilatia.clean.activity.PictureCleanActivity
import com.brilatia.clean.notification.NotificationBlockSettingActivity
import com.brilatia.clean.widget.PictureVideoGarbagePreview
import com.zendedex.community.R
import com.community.card.BrawlStartCard.AiBannerView
import com.community.card.BrawlStartCard.BindBrawlStarsCard
import com.community.common.views.CmtyCountDownTextView
import com.community.common.views.CmtyUserMyPointsInfoView
import com.community.common.views.dialog.MalwareDialogView
import com.community.main.me.MeFragment
import com.community.main.me.ParamsHolder
import com.community.splash.CommunitySplashActivity
import file2.DocumentFileEntry
import java.net.URLDecoder

class LazyObjectResolver(
    val target: Any,
    val branch: Int,
) : () -> Any? {
    override fun invoke(): Any? =
        when (branch) {
            // The work is handed to a companion function of OperationToolsActivity.
            0 -> OperationToolsActivity.resolveGototesting(target as OperationToolsActivity)
            1 -> AigcEnterCard.newModel(target as AigcEnterCard)
            // The cast throws if the container holds no fragment or a fragment that is not a
            // NavHostFragment.
            2 -> ((target as CommonFragmentActivity).supportFragmentManager
                .findFragmentById(R.id.fragment_container) as NavHostFragment).navController
            3 -> {
                val activity = target as MessageActivity
                val context = activity.getActivityContext()
                val listener = MessageActivity.UserStatusListener(activity)
                // The receiver gets the activity's context and a listener bound to that activity,
                // and the configured receiver is returned.
                UserStatusEvent.Receiver().apply {
                    this.context = context
                    this.listener = listener
                }
            }
            4 -> (target as CleanDebugSettingActivity).findViewById<View>(R.id.viewCurrentData)
            5 -> (target as AppCleanFileListActivity).findViewById<TextView>(R.id.total_size_tv)
            6 -> (target as PictureCleanActivity).findViewById<PictureVideoGarbagePreview>(R.id.picture_clean_screen_preview)
            7 -> (target as NotificationBlockSettingActivity).findViewById<RecyclerView>(R.id.list)
            8 -> (target as BindBrawlStarsCard).rootView.findViewById<AiBannerView>(R.id.bbv_ai_banner)
            9 -> (target as CmtyCountDownTextView).findViewById<TextView>(R.id.seconds)
            10 -> (target as CmtyUserMyPointsInfoView).findViewById<TipsPopupImagerView>(R.id.my_point_tips_icon)
            11 -> (target as MalwareDialogView).findViewById<TextView>(R.id.app_version)
            12 -> {
                val owner = target as MeFragment
                // ViewModelProvider returns the instance already stored for this fragment if one
                // exists, so repeated calls share one ParamsHolder.
                ViewModelProvider(owner).get(ParamsHolder::class.java)
            }
            13 -> (target as CommunitySplashActivity).findViewById<View>(R.id.game_name)
            14 -> (target as AppDetailTopVideoBanner.BannerAdapter.VideoViewHolder).itemView.findViewById<ImageView>(R.id.iv_discover_video_play_btn)
            // Decoded parent folder path relative to the primary external storage tree
            else -> (target as DocumentFileEntry).documentFile.parentFile?.uri?.toString()?.let {
                // For example, a parent URI ending in tree/primary%3ADownload%2FPics loses the
                // prefix and decodes to Download/Pics. If the prefix is absent, the whole URI
                // string is decoded.
                URLDecoder.decode(it.removePrefix("content://com.android.externalstorage.documents/tree/primary%3A"), "utf-8")
            }
        }
}
