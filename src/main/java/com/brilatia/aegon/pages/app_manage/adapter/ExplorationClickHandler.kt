/*
 * Throttled click listener for the exploration row: it builds the event's SearchParams from the
 * card view, or fresh ones, tagged with the adapter's pageId, model type 1199 and a module name,
 * then opens ExplorationActivity from the holder's context.
 */
package com.brilatia.aegon.pages.app_manage.adapter

import android.view.View

import com.brilatia.aegon.exploration.ExplorationActivity

import app.listeners.ThrottledClickListener
import params.SearchParams

class ExplorationClickHandler(
    private val holder: BaseViewHolder2,
    private val adapter: AppManageAdapter
) : ThrottledClickListener() {

    override fun createClickEvent(): SearchParams {
        val params = SearchParams.fromView(false, (holder as ExplorationViewHolder).cardView)
            ?: SearchParams.create()
        params.scene = adapter.pageId
        params.modelType = 1199
        params.moduleName = "game_discover_queue"
        return params
    }

    override fun onViewClicked(view: View) {
        val context = holder.itemView.context
        context.startActivity(ExplorationActivity.IntentFactory.createIntent(context))
    }
}
