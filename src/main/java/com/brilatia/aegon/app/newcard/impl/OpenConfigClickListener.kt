/*
 * Opens the jumpUrl of the clicked entry in the adapter's items through AppNavigator, between
 * ClickTracker start and end calls on the view.
 */
package com.brilatia.aegon.app.newcard.impl

import android.view.View
import com.brilatia.aegon.utils.AppNavigator
import com.community.application.CommunityApplicationLike
import tracking.ClickTracker

class OpenConfigClickListener constructor(
    private val owner: GameModAdapter,
    private val position: Int,
    private val holder: GameModEnterViewHolder,
) : View.OnClickListener {
    override fun onClick(v: View) {
        ClickTracker.Holder.instance.start(v)
        owner.items[position].jumpUrl.url = owner.items[position].jumpUrl.url
        // Uses the application context from CommunityApplicationLike, not the clicked view's
        // context.
        AppNavigator.openOpenConfig(CommunityApplicationLike.getContext(), owner.items[position].jumpUrl)
        ClickTracker.Holder.instance.end(v)
    }
}
