/*
 * Handles a custom tab click: the argument is the tab position and the bound receiver must be a
 * MeFragment. The fragment's pager moves to that page, then its report parameters are refreshed.
 */
package com.community.main.me

import com.google.android.gms.measurement.internal.z0_2
import kotlin.jvm.internal.FunctionReferenceImpl

class CusTabClickFunction(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) :
    FunctionReferenceImpl(
        arity,
        boundReceiver,
        owner,
        name,
        signature,
        flags), (Any?) -> Any? {

	override operator fun invoke(something: Any?): Any? {
		val position = (something as Number).toInt()
		val fragment = receiver as MeFragment
		z0_2.b("MeFragmentLog|MePageLog", "cusTabLayoutClick, $position")
		fragment.viewPager.currentItem = position
		// Runs after the page change so the reported tab type matches the new current item.
		fragment.reportHelper.refreshPageReportParams()
		return Unit
	}
}
