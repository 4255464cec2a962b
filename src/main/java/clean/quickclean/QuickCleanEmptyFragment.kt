/*
 * Shows an empty-state page. It reads a parcelable from its arguments and fills one text view with
 * the formatted deleted size. It then hands the view to the fragment hooks before returning it.
 */
package clean.quickclean

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brilatia.clean.quickclean.QuickCleanEmptyData
import com.zendedex.community.R
import fentatia.FragmentHooks
import fentatia.HookedFragment
import garbage2.GarbageSizeUtils

class QuickCleanEmptyFragment : HookedFragment() {

    var emptyData : QuickCleanEmptyData ?= null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        emptyData = arguments?.getParcelable("argument_data")
        val view = inflater.inflate(R.layout.item_quick_empty, container, false)
        view.findViewById<TextView>(R.id.quick_clean_size)?.run {
            // With no arguments or no data, the size falls back to 0 bytes before formatting, so
            // the tip still shows.
            text = String.format(context.getString(R.string.garbage_cleaned_success_tip_full), GarbageSizeUtils.formatSizeWithUnit(emptyData?.deleteSize ?: 0L))
        }
        FragmentHooks.onFragmentViewCreated(this, view)
        return view
    }
}
