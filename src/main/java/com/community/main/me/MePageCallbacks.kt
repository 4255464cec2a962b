/*
 * Collects three unrelated callbacks for the Me page. The window-insets listener pads a view's
 * bottom by the system-bar inset, and the card factory builds an ImageHelper for every card
 * definition. The vendor callback passes a received OAID to the settings cache, the tracker
 * parameters and AdConfigHolder, and a static helper adds an entry to a list and returns a new
 * one.
 */
package com.community.main.me

import android.content.Context
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.config.AdConfigHolder
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.tencent.qmsp.sdk.base.IVendorCallback
import app.card.hotvideos.ImageHelper
import app.settings.SettingsManager
import app.device.DeviceInfoEntry
import device.DeviceIdProvider
import q9.OaidLog
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

class MePageCallbacks:
    OnApplyWindowInsetsListener,
    IVendorCallback,
    CardFactory {
    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        // 7 = status bars | navigation bars | caption bar
        val systemBars = insets.getInsets(7)
        // Only the bottom padding changes, and the other three sides keep their current values.
        v.setPadding(
            v.paddingLeft,
            v.paddingTop,
            v.paddingRight,
            systemBars.bottom,
        )
        // The insets are returned as received, so this listener consumes none of them.
        return insets
    }

    override fun createCard(
        context: Context,
        cardDef: CardDef,
        ignored: String,
    ): BaseAppCard = ImageHelper(context, cardDef)

    override fun onResult(
        isEnable: Boolean,
        aaid: String?,
        oaid: String?,
    ) {
        OaidLog.logger.info(
            "getOAID: isEnable: {}, aaid: {}, oaid: {}",
            isEnable,
            aaid,
            oaid,
        )
        DeviceIdProvider
            .getInstance()
        // oaid is cached and tracked as given, even when null, and only the AdConfigHolder write
        // below is guarded.
        SettingsManager.saveStringAsync(
            "key_oaid_cache",
            oaid,
        )
        DeviceIdProvider.logger.debug(
            "向 Setting 中存入 oaid: {}",
            oaid,
        )
        DatongTracker.putParam(
            "oaid",
            oaid,
        )
        // A null oaid leaves AdConfigHolder.oaid at its earlier value.
        if (oaid != null) {
            AdConfigHolder.oaid = oaid
        }
    }

    companion object {
        @JvmStatic
        fun addToListAndCreate(
            list: ArrayList<DeviceInfoEntry>,
            item: DeviceInfoEntry,
        ): DeviceInfoEntry {
            list.add(item)
            // The returned entry is a fresh one, not the item just added.
            return DeviceInfoEntry()
        }
    }
}
