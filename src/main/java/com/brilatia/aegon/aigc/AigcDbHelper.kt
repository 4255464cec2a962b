/*
 * Card factory that yields an EmptyCard, plus two static helpers: one reads a string column from a
 * cursor with null checks, and one writes two entries into a map.
 */
package com.brilatia.aegon.aigc

import android.content.Context
import android.database.Cursor
import card.EmptyCard
import kotlin.jvm.internal.Intrinsics
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

class AigcDbHelper : CardFactory {

    override fun createCard(context: Context, cardInfo: CardDef, logKeys: String): BaseAppCard {
        return EmptyCard(context, cardInfo)
    }

    companion object {
        @JvmStatic
        fun getColumnString(cursor: Cursor, column: String, expression: String, fn: Any?, tag: String): String {
            val index = cursor.getColumnIndex(column)
            val value = cursor.getString(index)
            Intrinsics.checkNotNullExpressionValue(value, expression)
            Intrinsics.checkNotNullParameter(value, tag)
            return value
        }

        @JvmStatic
        fun putIntoMap(map: HashMap<String?, Any?>, key: String, value: Int?, rate: Int, savedKey: String) {
            map.put(key, value)
            map.put(savedKey, rate)
        }
    }
}
