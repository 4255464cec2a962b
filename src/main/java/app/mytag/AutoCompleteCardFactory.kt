/*
 * Acts as an RxJava mapping function that copies the autocomplete tag list out of a response
 * wrapper into a new list, and as a card factory that builds a HorizontalRecyclerCard; a static
 * helper puts a prefix in front of a path's text.
 */
package app.mytag

import android.content.Context
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory
import io.reactivex.Observable
import io.reactivex.functions.Function
import com.brilatia.aegon.app.newcard.impl.HorizontalRecyclerCard
import com.brilatia.proto.nano.ResultResponseProtos
import com.brilatia.proto.nano.TagDetailInfoProtos
import okio.Path

class AutoCompleteCardFactory : Function<Any, Any>, CardFactory {

    companion object {

        @JvmStatic
        fun prefixPath(path: Path, prefix: String): String =
            StringBuilder(prefix).append(path).toString()
    }

    /**
     * obj must be a ResponseWrapper, or the cast throws. A null autocomplete list yields an empty
     * list.
     */
    override fun apply(obj: Any): Any {
        val list = mutableListOf<TagDetailInfoProtos.TagDetailInfo>()
        (obj as ResultResponseProtos.ResponseWrapper).payload.autoCompleteListResponse?.run {
            // The elements are copied into a new list, so later changes to the returned list leave
            // the payload alone.
            list.addAll(this)
        }
        return list
    }

    override fun createCard(context: Context, cardDef: CardDef, viewType: String): BaseAppCard {
        // Every call returns a new HorizontalRecyclerCard, whatever viewType is.
        return HorizontalRecyclerCard(context, cardDef)
    }
}
