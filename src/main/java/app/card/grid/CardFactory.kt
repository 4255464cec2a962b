/*
 * Creates each app card as an AppCardImpl and holds stateless static helpers that card code calls
 * for size sums, binder reads, string building and filling report maps.
 */
package app.card.grid

import android.content.Context
import android.os.Parcel
import app.card.factory.AppCardFactory
import app.card5.BaseAppCard
import app.card5.CardDef
import com.brilatia.aegon.app.newcard.impl.AppCardImpl
import com.google.android.gms.measurement.internal.z0_2
import com.google.protobuf.nano.CodedOutputByteBufferNano
import service.ServiceInterface
import java.util.HashMap

class CardFactory : AppCardFactory {
    /**
     * The tag argument is ignored, and every call builds a new AppCardImpl.
     */
    override fun createCard(context: Context, cardDef: CardDef, tag: String): BaseAppCard {
        return AppCardImpl(context, cardDef)
    }

    companion object {
        @JvmStatic
        fun sumSizes(header: Int, payload: Int, base: Int): Int {
            // Adds the varint length of header to the two sizes. For example, header 300 takes 2
            // bytes, so sumSizes(300, 10, 5) returns 17.
            return CodedOutputByteBufferNano.computeRawVarint32Size(header) + payload + base
        }

        @JvmStatic
        fun readInterface(reference: Parcel): ServiceInterface? {
            val target = ServiceInterface.Stub.asInterface(reference.readStrongBinder())
            // The parcel is recycled here, so the caller must not read from it or reuse it after
            // this call.
            reference.recycle()
            return target
        }

        @JvmStatic
        fun concat(accumulator: String?, value: String?): StringBuilder {
            return StringBuilder().append(accumulator).append(value)
        }

        @JvmStatic
        fun logEvent(eventId: Int, tag: String, eventName: String?) {
            // The second argument is tag followed by the decimal eventId, so tag "rank_" with id 7
            // gives "rank_7".
            z0_2.b(eventName, StringBuilder(tag).append(eventId).toString())
        }

        @JvmStatic
        fun putIntPair(
            firstValue: Int,
            params: HashMap<String, Any>,
            key1: String,
            value1: Int,
            key2: String
        ) {
            // firstValue goes under key1 and value1 under key2, and existing entries with those
            // keys are overwritten.
            params[key1] = firstValue
            params[key2] = value1
        }

        @JvmStatic
        fun appendAll(builder: StringBuilder, prefix: String?, content: String?, suffix: String?) {
            builder.append(prefix)
            builder.append(content)
            builder.append(suffix)
        }
    }
}
