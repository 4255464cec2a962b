package com.brilatia.aegon.pendant

import android.content.Context
import android.view.View
import com.brilatia.aegon.app.event.SettingEvent

/**
 * The pendant's setting listener: when its close time (the view's closeTimeKey) is written, the
 * pendant hides if it should no longer be shown.
 */
class PendantSettingListener(private val view: PendantFloatingView) : SettingEvent.SettingListener {
    override fun onSettingChanged(context: Context, key: String) {
        if (key == view.closeTimeKey && !view.shouldDisplay()) {
            view.visibility = View.GONE
        }
    }
}
