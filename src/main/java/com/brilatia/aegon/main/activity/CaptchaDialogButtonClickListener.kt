/*
 * Serves two unrelated buttons from one class; the constructor that is called fixes the mode and
 * the types of the stored fields, and onClick casts them back. In mode 0 it checks the captcha: if
 * no code is present it shows an error in the tip view and keeps the dialog open; otherwise it
 * dismisses the dialog and reports confirmation. In mode 1 it opens the game store link and clears
 * its badge. Each click is wrapped in ClickTracker before and after calls.
 */
package com.brilatia.aegon.main.activity

import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import tracking.ClickTracker
import com.brilatia.aegon.main.base.BaseFragment
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.brilatia.aegon.main.mainfragment.MyFragment
import com.brilatia.aegon.network.server.ServerUtils2
import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.GameStoreEnterInfo
import com.brilatia.aegon.utils.welfare.WelfareUtil
import com.zendedex.community.R

/**
 * Click listener whose behaviour is chosen by [mode]:
 * - `0`: positive button of the captcha dialog; confirms when a captcha code was entered.
 * - `1`: game store entry on the "Me" page; opens the store and clears its badge.
 */
public class CaptchaDialogButtonClickListener : View.OnClickListener {
    /**
     * The constructor fixes mode: the captcha constructor sets 0 and stores a DialogInterface in
     * view; the MyFragment constructor sets 1 and stores a Drawable.
     */
    val mode: Int
    /**
     * In mode 0 this is the tip view that shows the error; in mode 1 it is the text view whose end
     * drawable is replaced.
     */
    val source: AppCompatTextView
    val fragment: Fragment
    /**
     * The type depends on the mode, and onClick casts it to AlertDialog or Drawable; the
     * constructors keep the two in step.
     */
    val view: Any

    public constructor(
        source: AppCompatTextView,
        fragment: CaptchaDialogFragment,
        view: DialogInterface,
    ) {
        mode = 0
        this.source = source
        this.fragment = fragment
        this.view = view
    }

    public constructor(
        fragment: MyFragment,
        source: AppCompatTextView,
        view: Drawable,
    ) {
        mode = 1
        this.fragment = fragment
        this.source = source
        this.view = view
    }

    override fun onClick(v: View) {
        val source = this.source
        val fragment = this.fragment
        val view = this.view
        when (mode) {
            0 -> {
                ClickTracker.ClickTrackerHolder.instance.beforeViewClick(v)
                // The check reads the shared ServerUtils2.captchaCode, not a field of the dialog.
                // Both null and empty count as missing.
                val empty = TextUtils.isEmpty(ServerUtils2.captchaCode)
                val captchaFragment = fragment as CaptchaDialogFragment
                if (empty) {
                    source.text = captchaFragment.getString(R.string.verification_null_code_toast)
                    source.visibility = View.VISIBLE
                } else {
                    (view as AlertDialog).dismiss()
                    captchaFragment.listener?.onCaptchaConfirmed(captchaFragment)
                }
                ClickTracker.ClickTrackerHolder.instance.afterViewClick(v)
            }

            else -> {
                // Any mode other than 0 reaches this branch, but only the MyFragment constructor,
                // which sets 1, stores a Drawable.
                ClickTracker.ClickTrackerHolder.instance.beforeViewClick(v)
                val baseFragment = fragment as MyFragment
                val context = baseFragment.appContext
                val enterInfo: GameStoreEnterInfo = WelfareUtil.gameStoreEnterInfo!!
                val jumpUrl = enterInfo.jumpUrl
                DeepLinkHandler.jumpToPage(context, DeepLinkHandler.LinkRequest(jumpUrl), false)
                val activity: Context = baseFragment.hostActivity
                // Setting "gameLoopBadgeShown" to false in "welfare_pref" records that the badge
                // has been cleared. apply() writes the change in the background.
                val sharedPreferences: SharedPreferences =
                    activity.getSharedPreferences("welfare_pref", Context.MODE_PRIVATE)
                val editor = sharedPreferences.edit()
                editor.putBoolean("gameLoopBadgeShown", false)
                editor.apply()
                // Only the end slot gets the drawable; passing null for start, top and bottom
                // clears any drawables in those slots.
                source.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, view as Drawable, null)
                ClickTracker.ClickTrackerHolder.instance.afterViewClick(v)
            }
        }
    }
}
