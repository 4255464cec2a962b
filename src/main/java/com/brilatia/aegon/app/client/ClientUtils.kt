/*
 * Holds app-wide helpers: a confirm dialog with a report option, the app version name, a fixed
 * four-digit year string and switching the app language. updateAppLanguage writes the locale into
 * the resources configuration, the channel client info, XInstaller and the tracker's public
 * parameters. It can then restart the app from its splash screen, keeping the progress dialog it
 * shows in the shared progressDialog field.
 */
package com.brilatia.aegon.app.client

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.widgets.HtmlAlertDialogBuilder
import com.brilatia.components.xinstaller.XInstaller
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.community.splash.CommunitySplashActivity
import dialog.ActivityProgressDialog
import app.globals.ActivityStack
import app.settings.SettingsManager
import java.util.Locale

object ClientUtils {
    /**
     * Holds the last progress dialog shown while changing language; nothing here clears it.
     */
    @JvmField
    var progressDialog: ActivityProgressDialog? = null

    @JvmStatic
    fun showConfirmDialog(
        context: Context?,
        title: String?,
        message: String?,
        vararg emails: String,
    ) {
        // A null or non-Activity context shows nothing.
        if (context !is Activity) return

        HtmlAlertDialogBuilder(context, true).apply {
            setTitle(title)
            setHtmlMessage(message)
            setHtmlPositiveButtonRes(
                android.R.string.ok,
                null,
            )
            // The neutral button passes the title, message and email list to
            // ReportProblemDialogListener; the OK button has no listener.
            setHtmlNeutralButtonRes(
                R.string.report__,
                ReportProblemDialogListener(context, title, message, emails),
            )
        }.create()
    }

    /** This app's own version name from its package info ("" when the package manager has none). */
    @JvmStatic
    fun getVersionName(): String {
        val context = CommunityApplicationLike.getContext()
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }

    @JvmStatic
    fun getYearPlaceholder(): String {
        // Formatting 1971 with "%04d" gives "1971"; "0000" is returned only if formatting throws.
        val defaultYear = 1971
        return try {
            String.format(Locale.ENGLISH, "%04d", defaultYear)
        } catch (e: Exception) {
            "0000"
        }
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun updateAppLanguage(
        context: Context,
        useLauncher: Boolean,
    ) {
        val locale = SettingsManager.getAppLocale()

        context.resources?.run {
            updateConfiguration(
                configuration.apply {
                    // API 24 and above use setLocale(), while older versions assign the deprecated
                    // locale field.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        setLocale(locale)
                    } else {
                        this.locale = locale
                    }
                },
                displayMetrics,
            )
        }

        val localeTag = locale.toLanguageTag()
        val channelConfig = CommunityApplicationLike.getChannelConfig()
        channelConfig.getClientInfo().userInfo.language = localeTag ?: ""
        channelConfig.getClientInfo().userInfo.language

        AppLogger.isDebugEnabled()
        XInstaller.locale = locale
        // The tracker parameter is set only for a non-empty tag, such as "en-US".
        if (localeTag?.isNotEmpty() == true) {
            DatongTracker.putPublicParam("page_language", localeTag)
        }
        if (useLauncher) {
            val activity = ActivityStack.getInstance().getTopActivity()
            if (activity != null && !activity.isFinishing) {
                // The dialog is non-cancelable and appears only when a top activity exists and is
                // not finishing. A failing show() is logged and not thrown.
                ActivityProgressDialog(activity).also {
                    progressDialog = it
                    it.setMessage(activity.getString(R.string.changing_language))
                    it.setCancelable(false)
                    if (!it.isShowing) {
                        try {
                            it.show()
                        } catch (e: Throwable) {
                            AppLogger.logError("ClientUtilsLog", "updateAppLanguage show error", e)
                        }
                    }
                }
            }
            try {
                val intent = Intent(context, CommunitySplashActivity::class.java)
                // NEW_TASK with CLEAR_TASK removes the current task's activities, so the splash
                // screen starts fresh under the new locale. A failure to start is only printed.
                intent.flags = (
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
                )
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
