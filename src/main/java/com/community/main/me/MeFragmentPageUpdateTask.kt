package com.community.main.me

import com.brilatia.aegon.utils.RequestResult

/**
 *@describe: task for update page-view
 */
class MeFragmentPageUpdateTask(
    private val viewModel: ParamsHolder,
    private val item: FetchType,
    private val loadResult: RequestResult<*>
) : Runnable {
    /**
     * Forwards the load result's code for this item to the page listener; meant to be posted as a
     * Runnable.
     */
    override fun run() {
        viewModel.pageDataChangeListener.onItemScrolled(item, loadResult.code)
    }
}
