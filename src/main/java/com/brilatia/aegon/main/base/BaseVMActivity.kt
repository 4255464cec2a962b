/*
 * Gives each activity a view model of the type named in its generic superclass, observing the
 * activity's lifecycle. After creation it calls hooks to observe the view model and bind
 * listeners, and it reports each touch and configuration change to a click tracker.
 */
package com.brilatia.aegon.main.base

import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import androidx.lifecycle.ViewModelProvider
import tracking.ClickTracker
import java.lang.reflect.ParameterizedType

abstract class BaseVMActivity<VM : BaseViewModel> : BaseActivity() {

    lateinit var viewModel: VM

    final override fun initViewModel() {
        // Takes the last type argument of the direct superclass, so the subclass must extend
        // BaseVMActivity directly with a concrete class as VM; a generic intermediate class makes
        // the cast fail.
        val clz = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments
            .last() as Class<VM>
        viewModel = ViewModelProvider(this)[clz]
        lifecycle.addObserver(viewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // observeViewModel runs before bindListeners, and both run after super.onCreate.
        observeViewModel()
        bindListeners()
    }

    /** Observes the view model's data; runs once the view model and the views are set up. */
    open fun observeViewModel() {}

    /** Sets the views' listeners; runs once the views are set up. */
    open fun bindListeners() {}

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The tracker sees each event twice: before dispatch with a false result, and after it
        // with the real result and the last flag flipped.
        ClickTracker.ClickTrackerHolder.TrackerInstance.onDispatchTouchEvent(this, window, ev, false, true)
        return super.dispatchTouchEvent(ev).apply {
            ClickTracker.ClickTrackerHolder.TrackerInstance.onDispatchTouchEvent(this@BaseVMActivity, window, ev, this, false)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.ClickTrackerHolder.TrackerInstance.onConfigurationChanged(this, newConfig)
    }

}
