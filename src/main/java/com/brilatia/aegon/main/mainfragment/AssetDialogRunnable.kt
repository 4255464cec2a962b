/*
 * Runs one of two unrelated jobs chosen by mode, casting its untyped constructor arguments inside
 * run. Mode 0 builds an install, delete and cancel dialog for an asset. The install button gets a
 * ShareDialogClickListener, and the delete button gets a ShareDialogConfirmListener, which also
 * receives the owning fragment. Every other mode reports a Glide image-load failure to
 * DatongTracker, unless ImageLoadErrorReporter says a failure was reported recently, and then
 * stores the current time under a per-user key.
 */
package com.brilatia.aegon.main.mainfragment

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.image.ImageLoadErrorReporter
import com.brilatia.aegon.app.model.AssetInfo
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.widgets.ModalAlertDialogBuilder
import com.zendedex.community.R
import com.bumptech.glide.load.engine.GlideException
import com.community.application.CommunityApplicationLike
import com.community.common.login.LoginManager
import app.shell.ShellSettings
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.target.ViewTarget
import logging.Logger2

/**
 * Mode 0 expects owner to be an ApkShareFragment, context a FragmentActivity and payload an
 * AssetInfo. Other modes treat context as a nullable GlideException and payload as a nullable
 * Glide Target.
 */
class AssetDialogRunnable(
    private val owner: Any?,
    private val context: Any?,
    private val payload: Any?,
    private val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                val fragment = owner as ApkShareFragment
                // The same context is cast to Context here and to FragmentActivity below, so a
                // plain Context that is not a FragmentActivity fails at the install button line.
                val builder = ModalAlertDialogBuilder(context as Context)
                val asset = payload as AssetInfo
                builder.setTitle(asset.label)
                builder.setMessage(asset.filePath)
                builder.setPositiveButton(R.string.install, ShareDialogClickListener(context as FragmentActivity, asset))
                builder.setNeutralButton(R.string.delete, ShareDialogConfirmListener(fragment, context as FragmentActivity, asset))
                builder.setNegativeButton(android.R.string.cancel, null)
                builder.create()
            }
            else -> {
                // This cast is outside the try, so a context that is not a GlideException throws
                // here. A null context gives a null e, which is passed on to buildErrorInfo.
                val e = context as GlideException?
                val logger = Logger2("ImageLoadErrorReporter")

                // Casting the payload happens inside the try, so a payload that is not a Target is
                // logged rather than thrown.
                try {
                    if (!ImageLoadErrorReporter.isRecentlyFailed()) {
                        // For a ViewTarget the report names the view's class. A null target
                        // is reported as "unknown".
                        val targetClassName = when (val t = payload as Target<*>?) {
                            is ViewTarget<*, *> -> t.view.javaClass.simpleName
                            null -> "unknown"
                            else -> t.javaClass.simpleName
                        }

                        val errorInfo = ImageLoadErrorReporter.buildErrorInfo(owner, e, targetClassName)
                        DatongTracker.trackEvent("first_open_load_image_fail", errorInfo)

                        // With a user identifier of 42, the key is image_load_fail_42, so each
                        // user gets a separate timestamp.
                        val key = "image_load_fail_${LoginManager.getUserIdentifier()}"
                        ShellSettings.putData(
                            CommunityApplicationLike.getContext(),
                            key,
                            System.currentTimeMillis()
                        )
                    } else {
                        logger.info("Already reported today, skip")
                    }
                } catch (t: Throwable) {
                    // Any failure while building, tracking or saving the report ends here and is
                    // not rethrown.
                    logger.error("Failed to report image load error", t)
                }
            }
        }
    }
}
