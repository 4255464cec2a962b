/*
 * Acts both as a config result callback that reports startup download time and as a card factory
 * that builds a RecyclerAppCard for any card definition.
 */
package com.brilatia.aegon.main.activity

import android.content.Context
import com.brilatia.aegon.app.client.ClientConfigManager
import com.brilatia.aegon.app.newcard.impl.RecyclerAppCard
import com.brilatia.aegon.statistics.datong.DatongTracker
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

class AppStartCallbacks : ClientConfigManager.ResultCallback, CardFactory {
    override fun onResult(result: String?, req: Boolean) {
        // result and req are ignored, so every result is reported. For example, a start time of
        // 1000 and a current time of 1450 report 450 ms under download_cost_time.
        val spendTime = System.currentTimeMillis() - SplashActivity.requestStartTime
        val extraMap = hashMapOf<String, Any>()
        extraMap["download_cost_time"] = spendTime
        DatongTracker.reportEvent("StartAppCost1", extraMap)
    }

    override fun createCard(context: Context, cardDef: CardDef, bindInfo: String): BaseAppCard {
        // bindInfo is not used, and every definition produces the same card type.
        return RecyclerAppCard(context, cardDef)
    }

    companion object {
        // Склеивает префикс, число и суффикс в одну строку.
        @JvmStatic
        fun concat(number: Int, prefix: String, suffix: String): String {
            // For example, concat(7, "v", "x") gives "v7x".
            return StringBuilder(prefix).append(number).append(suffix).toString()
        }
    }
}
