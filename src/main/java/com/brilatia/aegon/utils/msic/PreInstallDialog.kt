/*
 * Decides whether to remind the user to install downloaded apps and shows that reminder as a
 * dialog. shouldShowPreInstallDialog combines two MiscPrefs values, the last reminder time and the
 * key_pre_click_next_remind flag, with a day gap fetched from remote config. showPreInstallDialog
 * builds an HTML message linking to each app's detail page and the download manager, clears that
 * flag, and shows a MaterialDialog with a custom view and two buttons. It then attaches tracking
 * tags and sends impression events for the dialog and its next-hint view.
 */
package com.brilatia.aegon.utils.msic

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.customview.customView
import com.brilatia.aegon.app.model.SimpleDisplayInfo
import com.brilatia.aegon.download.DownloadTask
import com.brilatia.aegon.helper.prefs.MiscPrefs
import com.brilatia.aegon.main.activity.MainTabActivity
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.HtmlStringUtils
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.widgets.textview.ExpressionTextView
import com.zendedex.community.R
import app.config3.RainbowConfigManager
import kotlinx.coroutines.suspendCancellableCoroutine
import app.log.LogUtils
import java.util.HashMap
import kotlin.coroutines.resume

object PreInstallDialog {


    /**
     * Returns true unless a reminder time is stored and the flag is set; in that case it returns
     * true only once the year changes or enough days have passed.
     */
    suspend fun shouldShowPreInstallDialog(): Boolean {
        val curTime = System.currentTimeMillis()
        val lastRemindDialogTime = MiscPrefs.InstanceHolder.instance.getLong2(0L, "key_pre_install_apps_dialog_time")
        // Suspends until the config callback delivers its value; a null or blank value falls back
        // to 7 days.
        val gapConfig = suspendCancellableCoroutine<String?> { continuation ->
            // Use remotely configured downloadNotInstallNotRemindGap
            RainbowConfigManager.fetchConfig("downloadNotInstallNotRemindGap", true) { value ->
                continuation.resume(value)
            }
        }
        // For example, "3" gives a gap of 3, while "abc" fails to parse and gives 7.
        val notRemindDialogDefaultGap = if (gapConfig == null || gapConfig.isBlank()) {
            DEFAULT_DIALOG_REMIND_GAP
        } else {
            try {
                Integer.parseInt(gapConfig)
            } catch (e: NumberFormatException) {
                DEFAULT_DIALOG_REMIND_GAP
            }
        }

        LogUtils.logDebug("InstallPackUtilsLog", "not remind gap: %d", notRemindDialogDefaultGap)

        var result = true
        // If no time has been stored (0L) or the flag is false, no date check runs and the result
        // stays true.
        if (lastRemindDialogTime != 0L && MiscPrefs.InstanceHolder.instance.getBoolean2("key_pre_click_next_remind", false)) {
            result = false
            val curYear = try {
                // %tY formats the millis as the year and %tj as the zero-padded day of the year
                // (001 to 366), so "045" parses to 45; a failed parse yields 0.
                Integer.parseInt(String.format("%tY", curTime))
            } catch (e: Exception) {
                0
            }
            val curDay = try {
                Integer.parseInt(String.format("%tj", curTime))
            } catch (e: Exception) {
                0
            }
            val lastYear = try {
                Integer.parseInt(String.format("%tY", lastRemindDialogTime))
            } catch (e: Exception) {
                0
            }
            val lastDay = try {
                Integer.parseInt(String.format("%tj", lastRemindDialogTime))
            } catch (e: Exception) {
                0
            }
            // Example: last day 40 and current day 47 give a difference of 7, which meets a gap of
            // 7 and returns true. Dec 30 to Jan 2 differ in year, so they return true whatever the
            // day difference.
            val diffDay = curDay - lastDay
            // Remind again in a new year or once the configured number of days has passed
            if (curYear != lastYear || diffDay >= notRemindDialogDefaultGap) {
                result = true
            }
        }
        return result
    }

    private const val DEFAULT_DIALOG_REMIND_GAP = 7

    fun showPreInstallDialog(activity: MainTabActivity, list: MutableList<DownloadTask>) {
        MainTabActivity.isRequestingPermission = true
        val count = list.size
        val packNames = mutableListOf<String>()
        // Tasks without display info or a package name are skipped, so packNames can be shorter
        // than count.
        list.forEach { task ->
            task.simpleDisplayInfo?.packageName?.let { packageName ->
                packNames.add(packageName)
            }
        }

        var packNameString = ""

        // An empty packNames leaves an empty string for the tracking map.
        if (packNames.isNotEmpty()) {
            packNameString = TextUtils.join(",", packNames)
        }
        val appDownloadManagerUrl = activity.getString(R.string.me_app_manager)
        val appManagerLink = HtmlStringUtils.makeLink("apkpure://custom?type=app_download_manager", appDownloadManagerUrl)

        val detailLink: String
        // The multi-app text names only the first two tasks and passes the total count, so five
        // tasks give two links plus "5".
        if (count == 1) {
            detailLink = activity.getString(
                    R.string.install_app_single_hint,
                    buildDetailLink(list[0].simpleDisplayInfo),
                    appManagerLink)
        } else {
            val detailLink1 = buildDetailLink(list[0].simpleDisplayInfo)
            val detailLink2 = buildDetailLink(list[1].simpleDisplayInfo)
            detailLink = activity.getString(R.string.install_app_multi_hint, detailLink1, detailLink2, count.toString(), appManagerLink)
        }


        // bold title: <b>****</b>
        val installHint =
                "<b>" + activity.getString(R.string.install_hint) + "</b>"

        // Clearing the flag makes the next shouldShowPreInstallDialog call return true unless the
        // flag is set again.
        MiscPrefs.InstanceHolder.instance.putBoolean2("key_pre_click_next_remind", false)

        // The install and next-hint views get click listeners here and are also handed to the
        // dialog's button actions.
        val layout = LayoutInflater.from(activity).inflate(R.layout.custom_html_alert_dialog, null)
        val messageTextView = layout.findViewById<ExpressionTextView>(R.id.message_text_view)
        val nextRemindView = layout.findViewById<View>(R.id.next_hint_view)
        val installView = layout.findViewById<View>(R.id.install_view)
        installView.setOnClickListener(InstallClickListener())
        nextRemindView.setOnClickListener(ButtonNotShowClickListener())
        messageTextView.setHtmlText(detailLink)
        MaterialDialog(activity).show {
            title(text = HtmlStringUtils.fromHtmlCompat(installHint).toString())
            customView(view = layout as View, scrollable = true, noVerticalPadding = true, horizontalPadding = true)
            negativeButton(res = R.string.no_longer_remind, click =
            PreInstallDialogConfirmAction(nextRemindView))
            getActionButton(WhichButton.NEGATIVE).updateTextColor(AttrUtils.getThemeColor(R.attr.subtitle_color, activity))
            positiveButton(res = R.string.install_immediately, click =
            MultiAppInstallDialogAction(activity, list, installView))

            getActionButton(WhichButton.POSITIVE).updateTextColor(AttrUtils.getThemeColor(com.yalantis.ucrop.R.attr.colorAccent, activity))
        }

        // The dialog layout is tagged as a "pop" element carrying its type and the comma-joined
        // package names. An impression is then sent, and the next-hint view gets its own tag and
        // impression with an empty map.
        val extensionMap = HashMap<String, Any>()
        extensionMap["pop_type"] = "pop_pre_regist_install"
        extensionMap["package_name"] = packNameString
        DatongTracker.attachTrack(layout, "pop", extensionMap, false)
        DatongTracker.trackEvent("imp", layout, extensionMap, null)

        val nextExtensionMap = HashMap<String, Any>()
        DatongTracker.attachTrack(nextRemindView, "button_not_show", nextExtensionMap, false)
        DatongTracker.trackEvent("imp", nextRemindView, nextExtensionMap, null)

    }

    /**
     * The custom-scheme URL carries the package name and the link text is the app's display name.
     */
    fun buildDetailLink(simpleDisplayInfo: SimpleDisplayInfo): String =
            HtmlStringUtils.makeLink("apkpure://custom?type=open_detail&package_name=" + simpleDisplayInfo.packageName, simpleDisplayInfo.name)


}
