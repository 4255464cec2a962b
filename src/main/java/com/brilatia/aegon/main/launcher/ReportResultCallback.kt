/*
 * Dispatches by constructor. The listener form calls onStop on a successful NetResponse, and
 * otherwise calls onStart and logs a line. The button-view form forwards the Disposable to the
 * view's activity through handleApiEvent.
 */
package com.brilatia.aegon.main.launcher

import com.brilatia.aegon.v2.app.detail.AppDetailDownloadBtnView
import components.NetResponse
import io.reactivex.disposables.Disposable

/**
 * Mode 0 wraps a LaunchStateListener and expects a NetResponse. Mode 1 wraps a download button
 * view and expects an Disposable.
 */
class ReportResultCallback private constructor(
    private val mode: Int,
    private val target: Any?
) : (Any?) -> Unit {

    constructor(listener: LaunchStateListener?, s: String) : this(0, listener)

    constructor(view: AppDetailDownloadBtnView) : this(1, view)

    override fun invoke(arg: Any?) {
        when (mode) {
            0 -> {
                // These casts throw if the argument type does not match the mode, including a null
                // argument in mode 0.
                val response = arg as NetResponse<*>
                val listener = target as LaunchStateListener?
                if (response.isSuccessful) {
                    listener?.onStop()
                } else {
                    listener?.onStart()
                    LogHolder.logger.info("report failed.")
                }
            }
            else -> {
                val event = arg as Disposable?
                val view = target as AppDetailDownloadBtnView
                // The view's activity must be set when this runs, or the !! throws.
                view.activity!!.handleApiEvent(event)
            }
        }
    }
}
