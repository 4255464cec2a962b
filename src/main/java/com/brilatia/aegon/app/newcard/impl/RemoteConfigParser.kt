package com.brilatia.aegon.app.newcard.impl

import android.content.Context
import android.util.Log
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

class RemoteConfigParser : CardFactory {

    override fun createCard(context: Context, def: CardDef, version: String): BaseAppCard {
        // Always builds an UnknownCard, whatever the version.
        return UnknownCard(context, def)
    }

    companion object {
        @JvmStatic
        fun logDebug(i: Int, message: String, tag: String) {
            // Appends i directly to the message, so ("count=", 5) logs "count=5".
            val e = message + i
            Log.d(tag, e)
        }

        @JvmStatic
        fun putSum(
            first: Int,
            second: Int,
            key: String?,
            map: MutableMap<*, *>,
        ) {
            // Replaces any value already stored under key. The sum wraps on overflow, so
            // Int.MAX_VALUE + 1 gives Int.MIN_VALUE. Callers pass their own report maps.
            @Suppress("UNCHECKED_CAST")
            (map as MutableMap<String?, Any?>)[key] = first + second
        }
    }
}
