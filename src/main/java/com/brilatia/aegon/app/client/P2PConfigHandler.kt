/*
 * Turns a remote string into the enable_ultra_download preference. It also acts as a factory for
 * pre-register banner holders and article horizontal cards, and buildMap puts two key-value pairs
 * into a new HashMap.
 */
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

        // Only exactly "1" enables ultra download; any other value, including an empty one, writes
        // false. initPreferences() is called before preferences is dereferenced with !!.
        if (valStr == "1") {
            SettingsManager.instance!!.let { it.initPreferences(); it.preferences!!.edit().putBoolean("enable_ultra_download", true).apply() }
        } else {
            SettingsManager.instance!!.let { it.initPreferences(); it.preferences!!.edit().putBoolean("enable_ultra_download", false).apply() }
        }
    }

    companion object {

        @JvmStatic
        fun buildMap(
            key1: String,
            value1: String,
            key2: String,
            value2: String,
        ): HashMap<String, String?> {
            val map = HashMap<String, String?>()
            // If key1 equals key2, the second value wins and the map has one entry:
            // buildMap("a","1","a","2") gives {a=2}.
            map[key1] = value1
            map[key2] = value2
            return map
        }

    }

    /**
     * Each call returns a new holder, and nothing is cached.
     */
    override fun createHolder(): Any {
        return PreRegisterBannerHolder()
    }

    override fun createCard(context: Context, cardDef: CardDef, pageName: String): BaseAppCard {
        // pageName is not used, and each call builds a new ArticleHorizontalCard from the given
        // cardDef.
        return ArticleHorizontalCard(context, cardDef)
    }
}
