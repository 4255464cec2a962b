package app.message

import android.content.DialogInterface
import com.brilatia.aegon.person.model.PreRegisterListData

class PackageDeleteClickListener(private val fragment: UserPreRegisterFragment): DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // packageName is asserted non-null, so a checked item without one throws before any
        // cancellation.
        val packageNames = arrayListOf<String>()
        (fragment.adapter.getCheckedItems() as ArrayList<PreRegisterListData>).forEach { data ->
            packageNames.add(data.appDetailInfo.apkInfo.packageName!!)
        }

        fragment.presenter.let {
            // Every checked package is cancelled in one call, whatever button was pressed.
            it.cancelMultiplePreRegister(fragment.hostContext(), packageNames)
        }
    }
}
