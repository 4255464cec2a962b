package com.community.main.me

import com.brilatia.aegon.utils.RequestResult

/**
 *@describe: task for update page-view
 */
class MeFragmentPageUpdateTask(
    private val viewModel: ParamsHolder,
    private val item: FetchType,
    private val loadResult: RequestResult<*>?
) : Runnable {
    /**
     * Without a load result the fetch succeeded and the page is refreshed; a failed load result's
     * code goes to the page listener. Meant to be posted as a Runnable.
     */
    override fun run() {
        if (loadResult == null) viewModel.pageDataChangeListener.onItemRemoved(item)
        else viewModel.pageDataChangeListener.onItemScrolled(item, loadResult.code)
    }
}
