package com.brilatia.aegon.main.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import fentatia.FragmentHooks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren

abstract class BaseFragment : PageOneFragment() {

    lateinit var mContext: Context
    var rootView2: View? = null

    // 子类实现的布局 ID
    abstract fun getLayoutId(): Int

    open fun initViews(rootView: View) {}

    open fun initToolbar(mContext: Context, actToolbar: Toolbar) {}

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = requireContext()
        // Fails early when the fragment is not attached to an activity.
        requireActivity()
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root view is inflated once and reused when the view is recreated. It is detached
        // from any old parent first, because Android throws IllegalStateException when a view that
        // still has a parent is added to a container.
        rootView2 = rootView2 ?: inflater.inflate(getLayoutId(), container, false)
        (rootView2!!.parent as? ViewGroup)?.removeView(rootView2)
        initViews(rootView2!!)
        FragmentHooks.onFragmentViewCreated(this, rootView2)
        return rootView2!!
    }

    /**
     * Created on first use on the IO dispatcher. Its work is cancelled in onDestroyView; the scope
     * stays open for the view that is rebuilt from the back stack.
     */
    val scope: CoroutineScope by lazy { CoroutineScope(Dispatchers.IO) }

    override fun onDestroyView() {
        scope.coroutineContext.cancelChildren()
        super.onDestroyView()
    }
}
