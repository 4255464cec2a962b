/*
 * A FrameLayout that holds one StatusFrameLayout child and forwards each listener setter to it
 * unchanged. Constructing it also starts the experiment configuration fetch if ExpManager has not
 * loaded yet.
 */
package com.brilatia.aegon.pages.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.boot.tasks.ExpManager
import com.brilatia.aegon.widgets.MultiTypeRecyclerView
import app.widget.state.StatusFrameLayout

open class MultiTypeEmptyWrapView(context: Context, val attrs: AttributeSet?) :
    FrameLayout(context, attrs, 0) {

    val defStyleAttr = 0

    /**
     * Built with the same attributes as this wrapper and added as its only child in init.
     */
    val emptyView: StatusFrameLayout = StatusFrameLayout(context, attrs, 0)

    init {
        addView(emptyView)
        // Checked on every construction, so the fetch is started only while ExpManager.loaded is
        // false.
        if (!ExpManager.loaded) {
            ExpManager.fetchExpConfig()
        }
    }

    open fun setErrorClickLister(onErrorClickListener: View.OnClickListener?) {
        emptyView.setErrorClickLister(onErrorClickListener)
    }

    open fun setLoginClickLister(onLoginClickListener: View.OnClickListener?) {
        emptyView.setLoginClickLister(onLoginClickListener)
    }

    open fun setNoDataClickLister(onNoDataClickListener: View.OnClickListener?) {
        emptyView.setNoDataClickLister(onNoDataClickListener)
    }

    open fun setOperationDataLister(operationDataLister: MultiTypeRecyclerView.OperationDataListener?) {
        emptyView.setOperationDataLister(operationDataLister)
    }
}
