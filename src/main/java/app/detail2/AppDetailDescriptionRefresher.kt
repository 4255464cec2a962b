/*
 * Refreshes the description card. It hides the whole view when there is no detail info. Otherwise
 * it tags the view for event reporting, shows the trimmed description rendered as HTML, and adds a
 * pre-draw line limiter to the text. When the description is empty, both the text and the
 * more-button container are hidden and the app info table is shown instead.
 */
package app.detail2

import android.text.Html
import android.view.View
import com.synetix.components.clientupdatev2.UpdateCardFactory
import com.brilatia.aegon.aigc.AigcEventReporter
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.v2.app.detail.AppDetailDescriptionView
import app.text.transform.StringUtils

class AppDetailDescriptionRefresher(private val receiver: AppDetailDescriptionView) : () -> Unit {
    override fun invoke() {
        if (!receiver.model.hasDetailInfo()) {
            receiver.visibility = View.GONE
            return
        }

        // AigcEventReporter fills this map before it is attached to the view as element
        // parameters, so these two calls must stay in this order.
        val aDataMap = HashMap<String, Any>()
        AigcEventReporter.putEntries(
            1027, "model_type", "module_name",
            "app_info_card", aDataMap
        )
        DatongTracker.setElementParams(receiver, "card", aDataMap, false)

        receiver.visibility = View.VISIBLE
        receiver.moreTvContainer.visibility = View.VISIBLE
        val model = receiver.model
        // A null description and an empty one both become "", so the branch below handles them the
        // same way.
        var description = if (model.hasDetailInfo()
            && model.appDetailInfo!!.description != null
            && model.appDetailInfo!!.description.isNotEmpty()
        ) {
            StringUtils.trim(model.appDetailInfo!!.description).toString()
        } else {
            ""
        }
        UpdateCardFactory.logInfo("description: ", description, AppDetailDescriptionView.LOG)
        if (description.isNotEmpty()) {
            receiver.contentTv.visibility = View.VISIBLE
            receiver.contentTv.text = Html.fromHtml(description)
            receiver.contentTv.viewTreeObserver.addOnPreDrawListener(DescriptionLineLimiter(receiver))
        } else {
            receiver.contentTv.visibility = View.GONE
            receiver.moreTvContainer.visibility = View.GONE
            receiver.showAppInfoTable()
        }
    }
}
