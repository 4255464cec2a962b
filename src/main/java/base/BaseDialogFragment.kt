package base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * A dialog fragment that inflates its subclass's layout and hands the inflated view to
 * bindViews. mContext is the context the fragment is attached to.
 */
abstract class BaseDialogFragment : DialogFragment() {

    lateinit var mContext: Context

    abstract fun getLayoutId(): Int

    abstract fun bindViews(view: View)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
    }

    /**
     * Closes the dialog and removes the fragment, with state loss allowed or not. fromOnDismiss
     * tells that the dialog is already going away; the fragment is removed all the same.
     */
    fun dismissDialog(allowStateLoss: Boolean, fromOnDismiss: Boolean) {
        if (allowStateLoss) {
            dismissAllowingStateLoss()
        } else {
            dismiss()
        }
    }
}
