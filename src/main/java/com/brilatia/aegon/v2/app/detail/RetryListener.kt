/*
 * Reloads the detail activity's data when the loading view's refresh is clicked.
 */
package com.brilatia.aegon.v2.app.detail

class RetryListener internal constructor(private val activity: AppDetailV2Activity) :
    AppDetailLoadingView.OnRefreshClickListener {

    override fun onRefreshClick() {
        activity.loadData()
    }
}
