/*
 * Prepares and shows the unlock dialog from a coroutine. It loads the three dialog images one
 * after another on the IO dispatcher. A failed load leaves that drawable null, and the dialog then
 * loads that image itself. Cancellation is rethrown so the coroutine still stops. Before each step
 * the activity is checked again, because each load can take time. If the activity is destroyed or
 * finishing, nothing is shown and the callback is never called.
 */
package com.brilatia.clean.dialog

import android.app.Activity
import com.bumptech.glide.Glide
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Activity.showUnlockDialog(
    callback: (Boolean) -> Unit
) {
    if (!this@showUnlockDialog.isDestroyed && !this@showUnlockDialog.isFinishing) {
        val backgroundDrawable = try {
            withContext(Dispatchers.IO) {
                // The application context keeps the request free of the activity's lifecycle.
                // Because submit().get() blocks until the image loads, it runs inside
                // withContext(IO).
                Glide.with(this@showUnlockDialog.getApplicationContext())
                    .load("https://static.example/wupload/xy/aprojectadmin/watch_ad_unlock_clean_function_dialog_bg.png")
                    .submit()
                    .get()
            }
        } catch (e: Exception) {
            // Catching Exception would also catch cancellation, so it is rethrown here. Any other
            // failure turns into null.
            if (e is CancellationException) throw e else null
        }
        if (!this@showUnlockDialog.isDestroyed && !this@showUnlockDialog.isFinishing) {
            val lockDrawable = try {
                withContext(Dispatchers.IO) {
                    Glide.with(this@showUnlockDialog.getApplicationContext())
                        .load("https://static.example/wupload/xy/aprojectadmin/lock.png").submit()
                        .get()
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e else null
            }
            if (!this@showUnlockDialog.isDestroyed && !this@showUnlockDialog.isFinishing) {
                val buttonBackgroundDrawable = try {
                    withContext(Dispatchers.IO) {
                        Glide.with(this@showUnlockDialog.getApplicationContext())
                            .load("https://static.example/wupload/xy/aprojectadmin/watch_ad_btn_bg.png").submit().get()
                    }
                } catch (e: Exception) {
                    if (e is CancellationException) throw e else null
                }
                // The dialog is built after withContext returns, so it runs on the caller's
                // dispatcher. This function must therefore be called from the main thread.
                if (!this@showUnlockDialog.isDestroyed && !this@showUnlockDialog.isFinishing) {
                    val dialog = CleanFunctionUnlockDialog(
                        this@showUnlockDialog,
                        backgroundDrawable,
                        lockDrawable,
                        buttonBackgroundDrawable,
                        callback
                    )
                    // Back presses and outside taps cannot dismiss the dialog, so it closes only
                    // through its own buttons.
                    dialog.setCancelable(false)
                    dialog.show()
                }
            }
        }
    }
}
