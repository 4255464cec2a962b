/*
 * On a failed show request for the pendant floating view, logs the code and message and drops the
 * given views from its requested pages.
 */
package app.main

import com.brilatia.aegon.pendant.PendantFloatingView
import kotlin.jvm.functions.Function2

internal class PendantShowFailCallback(
    private val floatingView: PendantFloatingView,
    private val removedViews: List<*>,
) : Function2<Int, String, Unit> {
    override fun invoke(code: Int, msg: String) {
        PendantFloatingView.log.info("Request show fail.code[$code] message[$msg]")
        floatingView.requestedPages.removeAll(removedViews)
    }
}
