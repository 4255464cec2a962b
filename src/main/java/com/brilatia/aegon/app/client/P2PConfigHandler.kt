package com.brilatia.aegon.app.client

import android.content.Context
import app.banner.ViewHolderCreator
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory
import app.cms.listener.PreRegisterBannerHolder
import com.brilatia.aegon.app.newcard.impl.ArticleHorizontalCard
import app.config3.ValueSetter
import app.settings.SettingsManager
import java.util.HashMap

class P2PConfigHandler: ValueSetter, ViewHolderCreator<Any>, CardFactory {

    override fun setValue(valStr: String) {
        SettingsManager.LOG.info("fetchP2PDownloadConfig:${valStr}")

        // Any value other than "1" stores false instead of keeping the previous setting.
        if (valStr == "1") {
            SettingsManager.instance!!.let { it.initPreferences(); it.preferences!!.edit().putBoolean("enable_ultra_download", true).apply() }
        } else {
            SettingsManager.instance!!.let { it.initPreferences(); it.preferences!!.edit().putBoolean("enable_ultra_download", false).apply() }
        }
    }

    companion object {

        @JvmStatic
        fun buildMap(
            p1: String,
            p2: String,
            p3: String,
            p4: String,
        ): HashMap<String, String?> {
            val map = HashMap<String, String?>()
            // If p1 equals p3, the second value wins and the map has one entry:
            // buildMap("a","1","a","2") gives {a=2}.
            map[p1] = p2
            map[p3] = p4
            return map
        }

    }

    override fun createHolder(): Any {
        // Each call returns a new holder.
        return PreRegisterBannerHolder()
    }

    override fun createCard(context: Context, cardDef: CardDef, pageName: String): BaseAppCard {
        return ArticleHorizontalCard(context, cardDef)
    }
}
