/*
 * Dispatches a click, by mode, to one of seven actions, each on a target of a different type. The
 * actions are: opening the registered-records screen, clearing a stopwatch, opening notification
 * block settings, toggling a lucky-draw view, dismissing a malware dialog, jumping to the order
 * history page, and dismissing an order dialog. Each branch casts target to the type it needs, so
 * pairing a mode with the wrong target throws ClassCastException. Each branch also brackets its
 * work with beginClick and endClick on the clicked view.
 */
package com.brilatia.aegon.main.mainfragment

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.message.UserPreRegisterFragment
import app.wallet.order.BaseOrderDialog
import com.brilatia.aegon.app.activity.CommonSingleActivity
import com.brilatia.aegon.bean.FragmentSingleConfigBean
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.brilatia.aegon.person.activity.PictureInPictureActivity
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.clean.notification.NotificationBlockSettingActivity
import com.brilatia.clean.notification.NotificationCleanActivity
import com.zendedex.community.R
import com.community.common.views.CmtyLuckyDrawView
import com.community.common.views.dialog.MalwareDialogView
import com.community.main.me.MeFragment
import tracking.ClickTracker

class MainActionClickListener(
    private val target: Any,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                ClickTracker.ClickTrackerHolder.instance.beginClick(v)
                val textView = target as AppCompatTextView
                val context = textView.context
                // The bean carries the screen title from resources, an empty second value, and the
                // fragment class for CommonSingleActivity to host.
                val bean = FragmentSingleConfigBean(
                    context.getString(R.string.registered_records),
                    "",
                    UserPreRegisterFragment::class.java
                )
                val intent = Intent(context, CommonSingleActivity::class.java)
                // The bean travels as an extra under this key.
                intent.putExtra("key_single_fragment_param", bean)
                // A failed launch is only printed, so endClick below still runs.
                try {
                    context.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                ClickTracker.ClickTrackerHolder.instance.endClick(v)
            }
            1 -> {
                ClickTracker.ClickTrackerHolder.instance.beginClick(v)
                (target as PictureInPictureActivity).getStopwatchViewModel().clear()
                ClickTracker.ClickTrackerHolder.instance.endClick(v)
            }
            2 -> {
                ClickTracker.ClickTrackerHolder.instance.beginClick(v)
                val activity = target as NotificationCleanActivity
                activity.startActivity(
                    Intent(
                        activity,
                        NotificationBlockSettingActivity::class.java
                    ).apply {
                        if (activity !is Activity) {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                    }
                )
                ClickTracker.ClickTrackerHolder.instance.endClick(v)
            }
            3 -> {
                ClickTracker.ClickTrackerHolder.instance.beginClick(v)
                val view = target as CmtyLuckyDrawView
                view.toggleExpand()
                // Exposure is reported after the toggle, using the view's lottieView and
                // reportMap.
                DatongTracker.trackExposure(view.lottieView, view.reportMap)
                ClickTracker.ClickTrackerHolder.instance.endClick(v)
            }
            4 -> {
                ClickTracker.ClickTrackerHolder.instance.beginClick(v)
                (target as MalwareDialogView).dismiss()
                ClickTracker.ClickTrackerHolder.instance.endClick(v)
            }
            5 -> {
                ClickTracker.ClickTrackerHolder.instance.beginClick(v)
                val meFragment = target as MeFragment
                val link = ORDER_HISTORY_URL
                // Opens the order history link through DeepLinkHandler, with the same false flag
                // the welfare entry passes.
                DeepLinkHandler.jumpToPage(
                    meFragment.appContext,
                    DeepLinkHandler.LinkRequest(link),
                    false,
                )
                ClickTracker.ClickTrackerHolder.instance.endClick(v)
            }
            else -> {
                ClickTracker.ClickTrackerHolder.instance.beginClick(v)
                (target as BaseOrderDialog<*>).alertDialog?.dismiss()
                ClickTracker.ClickTrackerHolder.instance.endClick(v)
            }
        }
    }

    /**
     * Holds the fixed link that mode 5 opens.
     */
    companion object {
        /** The store's order history page (one of the order pages WebPageClient watches). */
        private const val ORDER_HISTORY_URL = "https://store.vendor.example/client/order-history"
    }
}
