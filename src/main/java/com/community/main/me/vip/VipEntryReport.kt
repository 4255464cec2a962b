/*
 * Attaches tracking data for the VIP card and its view button, then sends click events for the
 * button. It also sends exposure events again when the coupon reminder appears. The coupon
 * reminder state is recorded for each card view, so that an off-to-on change between calls to bind
 * can be detected.
 */
package com.community.main.me.vip

import android.view.View
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.statistics.datong.DatongTracker
import java.util.WeakHashMap

object VipEntryReport {

    private const val CARD_POSITION = 1
    private const val RED_POINT_ON = 1
    private const val RED_POINT_OFF = 2
    /**
     * Holds the last coupon reminder flag for each card view. Weak keys mean this map alone does
     * not keep a view alive.
     */
    private val couponRemindShown = WeakHashMap<View, Boolean>()

    fun bind(cardView: View, viewButton: View, couponRemind: Boolean) {
        // The red_point value is 1 when a coupon reminder is shown and 2 otherwise.
        val redPoint = if (couponRemind) RED_POINT_ON else RED_POINT_OFF
        DTReportUtils.reportCardItem(cardView, 1595, "vip_card", CARD_POSITION, false)
        val cardTrackMap = hashMapOf<String, Any>()
        // Copies whatever track map the card now carries and drops null values. Keys are cast to
        // String. The red_point value is then added and the merged map is written back.
        DatongTracker.getTrackMap<Any, Any?>(cardView)?.forEach { (key, value) ->
            if (value != null) {
                cardTrackMap[key as String] = value
            }
        }
        cardTrackMap["red_point"] = redPoint
        DatongTracker.setTrackMap(cardView, cardTrackMap)

        val buttonTrackMap = hashMapOf<String, Any>(
            "model_type" to 1595,
            "module_name" to "vip_card",
            "position" to 2,
            "red_point" to redPoint,
        )
        DatongTracker.reportEvent(viewButton, "view_button", buttonTrackMap, false)
        // A repeat exposure is sent only on a change from false to true. On the first bind the
        // entry is null rather than false, so nothing is sent here.
        if (couponRemindShown[cardView] == false && couponRemind) {
            DatongTracker.reportExposure(cardView, cardTrackMap)
            DatongTracker.reportExposure(viewButton, buttonTrackMap)
        }
        couponRemindShown[cardView] = couponRemind
    }

    /**
     * Reports a click using the button's current track map, with null values removed.
     */
    fun reportEntryClick(viewButton: View) {
        val trackMap = hashMapOf<String, Any>()
        DatongTracker.getTrackMap<Any, Any?>(viewButton)?.forEach { (key, value) ->
            if (value != null) {
                trackMap[key as String] = value
            }
        }
        DatongTracker.reportClick(viewButton, trackMap)
    }
}
