/*
 * Combines three unrelated roles in one class. It builds a chunked AES-CMAC primitive from a Tink
 * AesCmacKey. It replaces the report's excluded sub-event set from a semicolon-separated string.
 * It creates cards for the card factory. The companion helpers append a number and a suffix to a
 * caller's builder.
 */
package androidx.activity

import android.content.Context
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.vpn.report.SolteZoTechReport
import com.community.card.BindBattleCard.UnBindToolsCard
import com.google.crypto.tink.Key
import com.google.crypto.tink.internal.PrimitiveConstructor
import com.google.crypto.tink.mac.AesCmacKey
import com.google.crypto.tink.mac.internal.ChunkedAesCmacImpl
import app.config3.ValueSetter
import java.security.GeneralSecurityException

class c_2 : ValueSetter, PrimitiveConstructor.PrimitiveConstructionFunction<Key, Any>, CardFactory {
    @Throws(GeneralSecurityException::class)
    override fun constructPrimitive(key: Key): Any {
        // Any other Key type fails this cast with ClassCastException rather than
        // GeneralSecurityException.
        val it = key as AesCmacKey
        return ChunkedAesCmacImpl(it)
    }

    override fun setValue(fetchResult: String) {
        // Empty input returns before the clear, so the previous excluded set stays in place.
        if (fetchResult.isEmpty()) {
            AppLogger.e("SolteZoTechReportLog", "fetchExcludeFromRainbow, $fetchResult empty")
            return
        }
        val excludeSet = SolteZoTechReport.excludedSubEvents
        excludeSet.clear()
        // Every piece is kept, empty ones included: "a;;b" adds "a", "" and "b".
        val items: List<String> = fetchResult.split(";").map { it }
        AppLogger.d("SolteZoTechReportLog", "fetchExcludeFromRainbow, $items")
        excludeSet.addAll(items)
    }

/**
 * s is ignored; every call returns a new UnBindToolsCard.
 */
override fun createCard(context: Context, cardDef: CardDef, s: String): BaseAppCard {
    return UnBindToolsCard(context, cardDef)
}

    companion object {
        @JvmStatic
        fun a(builder: StringBuilder, value: Int, suffix: Char): String {
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun b(builder: StringBuilder, value: Long, suffix: String): String {
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }
    }

}
