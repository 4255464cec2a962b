/*
 * Handles cancel clicks in two ways. Type 0 decides how to leave an UpdateDialogActivity from the
 * DataInfo passed as data, and only this branch is wrapped in ClickTracker start and end calls.
 * Any other type hands target and data, cast to SecondCommentHeadViewAdapter and AppDetailInfo, to
 * the adapter's static onAppDetailClick.
 */
package com.synetix.components.clientupdatev2

import android.view.View
import com.brilatia.aegon.cms.adapter.SecondCommentHeadViewAdapter
import com.brilatia.proto.nano.AppDetailInfoProtos
import app.prefs.SpUtils
import tracking.ClickTracker

class CancelClickListener(
    private val type: Int,
    private val target: Any,
    private val data: Any?
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                ClickTracker.ClickTrackerHolder.instance.onEuvClickJPStart(view)
                (target as UpdateDialogActivity).run {
                    // The cast here smart-casts data to DataInfo for every branch below.
                    logger.debugFormat("cancel: {}", (data as DataInfo).updateType)
                    // Forced updates restart the app; skipped optional ones remember the time
                    when {
                        // The first_download case is tested first, so its own forceUpdate check
                        // decides it before the general branches.
                        data.updateType == "first_download" -> {
                            if (data.forceUpdate) {
                                recreateActivity()
                            } else {
                                // Stores the current time in milliseconds under last_notify_time;
                                // apply writes it without blocking the click.
                                SpUtils.getNamedInstance(this, "").prefs.edit().putLong(
                                    "last_notify_time",
                                    System.currentTimeMillis()
                                ).apply()
                                finish()
                            }
                        }
                        // Order matters: data with both forceUpdate and immediatelyUpdate set
                        // recreates the activity instead of finishing.
                        data.forceUpdate -> {
                            recreateActivity()
                        }
                        data.immediatelyUpdate -> {
                            // Immediate updates finish without writing last_notify_time.
                            finish()
                        }
                        else -> {
                            SpUtils.getNamedInstance(this, "").prefs.edit().putLong(
                                "last_notify_time",
                                System.currentTimeMillis()
                            ).apply()
                            finish()
                        }
                    }
                }

            ClickTracker.ClickTrackerHolder.instance.onEuvClickJPEnd(view)
            }
            else -> {
                SecondCommentHeadViewAdapter.onAppDetailClick(
                    target as SecondCommentHeadViewAdapter,
                    data as AppDetailInfoProtos.AppDetailInfo,
                    view
                )
            }
        }
    }
}
