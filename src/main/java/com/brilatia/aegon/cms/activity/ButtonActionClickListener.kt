/*
 * Routes a view click to one of seven handlers chosen by the integer action, and each handler
 * casts target to the screen, view or dialog it expects, so a mismatched pair throws
 * ClassCastException at the cast. Handlers 0 to 5 wrap their work in trackStart and trackEnd on
 * the clicked view, using the shared ClickTracker instance. Any other action value hands target
 * and the view to c_2.b and makes no tracker calls here. The listener keeps no state between
 * clicks, so one instance can serve repeated taps.
 */
package com.brilatia.aegon.cms.activity

import android.content.Intent
import android.text.InputType
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import tracking.ClickTracker
import com.brilatia.aegon.person.activity.LoginActivity
import com.brilatia.clean.audio.AudioCleanActivity
import com.brilatia.components.xinstaller.XInstallerActivity
import com.community.card.BindBattleCard.BindBattleCardView
import com.community.common.views.dialog.CommonPopupDialog
import com.vk.id.captcha.web.a.c_2

/**
 * Click listener shared by several screens and dialogs; [action] selects the handler that runs
 * for [target].
 */
class ButtonActionClickListener(
    @JvmField val target: Any,
    @JvmField val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val tracker = ClickTracker.Holder.instance
                (target as SearchHashtagActivity).let {
                    tracker.trackStart(v)
                    // When presenter is null the safe call skips the load, yet trackStart and
                    // trackEnd still pair up.
                    it.presenter?.loadHashtagList(it.context, true)
                    tracker.trackEnd(v)
                }
            }
            1 -> {
                val tracker = ClickTracker.Holder.instance
                tracker.trackStart(v)
                (target as LoginActivity).let {
                    // Empties the confirm field and re-enables its eye toggle, then unlocks the
                    // password field for focus, touch and long-press.
                    it.confirmPwdEditView.setText("")
                    it.confirmPwdEditView.setSelected(true)
                    it.confirmPwdEyeView.setEnabled(true)
                    it.passwordEditText.setFocusable(true)
                    it.passwordEditText.setFocusableInTouchMode(true)
                    it.passwordEditText.setLongClickable(true)
                    // Masking follows the eye icon, which is selected while the password is shown.
                    it.passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                    it.passwordEditText.setTransformationMethod(if (it.passwordEyeIcon.isSelected) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance())
                    tracker.trackEnd(v)
                }
            }
            2 -> {
                val tracker = ClickTracker.Holder.instance
                tracker.trackStart(v)
                (target as AudioCleanActivity).let {
                    it.finish()
                    tracker.trackEnd(v)
                }
            }
            3 -> {
                val tracker = ClickTracker.Holder.instance
                tracker.trackStart(v)
                (target as XInstallerActivity).let { activity ->
                    // Prefer the asset's package name, fall back to the download task's
                    var packageName = activity.assetInfo?.packageName
                    // An empty name counts the same as null, so a blank asset package name still
                    // falls back to the download task's.
                    if (packageName == null || packageName.length == 0) {
                        packageName = activity.downloadTask?.simpleDisplayInfo?.packageName
                    }
                    // With no name from either source, nothing is launched and no message is
                    // shown.
                    if (packageName != null && packageName.length != 0) {
                        try {
                            val intent = activity.packageManager
                                .getLaunchIntentForPackage(packageName)
                            // getLaunchIntentForPackage returns null when the package has no
                            // launchable activity, for example when it is not installed, and the
                            // click then does nothing.
                            if (intent != null) {
                                // Starting an activity from a context that is not an Activity
                                // needs FLAG_ACTIVITY_NEW_TASK.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                activity.startActivity(intent)
                            }
                        } catch (e: Exception) {
                            // Exceptions from the package manager or from startActivity are logged
                            // and swallowed, so the trackEnd call below still runs.
                            XInstallerActivity.logger.e("Open app exception:", e)
                        }
                    }
                }
                tracker.trackEnd(v)
            }
            4 -> {
                val tracker = ClickTracker.Holder.instance
                tracker.trackStart(v)
                (target as BindBattleCardView).let {
                    it.showChangeTagDialog()
                    tracker.trackEnd(v)
                }
            }
            5 -> {
                val tracker = ClickTracker.Holder.instance
                tracker.trackStart(v)
                (target as CommonPopupDialog).let {
                    // Forwards the tap to participateButton, so that button's own listener does
                    // the work.
                    it.participateButton.performClick()
                    tracker.trackEnd(v)
                }
            }
            else -> {
                // This branch makes no tracker calls, and the return leaves onClick straight after
                // the handoff.
                c_2.b(target as c_2, v)
                return
            }
        }
    }
}
