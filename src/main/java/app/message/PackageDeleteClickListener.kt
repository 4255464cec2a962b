/*
 * Whichever dialog button is pressed, collects the package names of the adapter's selected
 * pre-registration items and asks the fragment's presenter to cancel them all in one call.
 */
package app.message

import android.content.DialogInterface
import com.brilatia.aegon.person.model.PreRegisterListData
import com.brilatia.aegon.person.presenter.cancelMultiplePreRegister

class PackageDeleteClickListener(private val fragment: UserPreRegisterFragment): DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        val packageNames = arrayListOf<String>()
        (fragment.getAdapter().getSelectedItems() as ArrayList<PreRegisterListData>).forEach { data ->
            packageNames.add(data.data.apkInfo.packageName!!)
        }

        fragment.getPresenter().let {
            it.cancelMultiplePreRegister(fragment.requireContext(), packageNames)
        }
    }
}
