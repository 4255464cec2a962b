/*
 * Fragment base that builds its content view once and returns that same view from every later
 * onCreateView. This happens, for example, when the fragment comes back from the back stack.
 */
package com.brilatia.aegon.main.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class CachedViewFragment : PageOneFragment() {

    @get:JvmName("rootViewRef")
    var rootView: View? = null

    // The content view is created once and reused on later calls
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        if (rootView == null) {
            rootView = onCreateContentView(inflater, container)
        }
        val view = rootView
        // Called on every onCreateView, including when a cached view is reused, so the hook is
        // told about each view creation.
        fentatia.FragmentHooks.onFragmentViewCreated(this, view)
        return view
    }

    abstract fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?): View?
}
