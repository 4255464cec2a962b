/*
 * Base for fragments that own a typed ViewModel. onCreate resolves the ViewModel class from the
 * subclass's generic declaration and gets it from this fragment's ViewModelStore. It then
 * registers it as an observer of the fragment lifecycle. onCreateView inflates the layout and
 * stores it for findRootViewById.
 */
package com.brilatia.aegon.main.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import fentatia.FragmentHooks
import java.lang.reflect.ParameterizedType

abstract class BaseVMFragment<VM : BaseViewModel> : PageOneFragment() {

    lateinit var viewModel: VM
    lateinit var mRootView: View

    // Abstract method to get the layout ID
    abstract fun getLayoutId(): Int

    open fun onViewModelReady() {}

    // Convenience method to find views within the root view
    fun <T : View> findRootViewById(viewId: Int): T? {
        // mRootView is lateinit, so calling this before onCreateView throws
        // UninitializedPropertyAccessException.
        return mRootView.findViewById(viewId)
    }

    fun <T : BaseViewModel> createViewModel(vmClass: Class<T>): T {
        val viewModel =
            ViewModelProvider(viewModelStore, defaultViewModelProviderFactory)
                .get(vmClass)
        lifecycle.addObserver(viewModel)
        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Skips creation when a subclass override has already assigned viewModel before calling
        // super.onCreate. The cast requires the concrete class's direct superclass to be
        // parameterized, e.g. class X : BaseVMFragment<MyVM>().
        if (!::viewModel.isInitialized) {
            // The ViewModel class is the last generic argument of the subclass's superclass.
            viewModel = createViewModel(((javaClass.genericSuperclass as ParameterizedType).actualTypeArguments.last() as Class<VM>))
        }
        super.onCreate(savedInstanceState)
    }

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Unlike BaseFragment, a new view is inflated on every call and replaces mRootView.
        mRootView = inflater.inflate(getLayoutId(), container, false)
        FragmentHooks.onFragmentViewCreated(this, mRootView)
        return mRootView
    }
}
