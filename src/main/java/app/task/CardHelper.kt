/*
 * Acts as card factory, error handler and component provider at once. Cards are built as
 * AdapterHelper instances, errors are ignored, and fetch hands its argument to a static call. The
 * companion holds two static helpers: one joins strings behind a null check, and one passes a tag
 * and a joined marker string onward.
 */
package app.task

import android.content.Context
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory
import sf.AdapterHelper
import com.google.android.gms.internal.ads.l41
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import handlers.CommentOrderPanel
import handlers.ErrorHandler
import kotlin.jvm.internal.Intrinsics
import providers.ComponentProvider

class CardHelper : CardFactory, ErrorHandler, ComponentProvider {
    override fun createCard(
        context: Context, cardDef: CardDef, parentUrl: String
    ): BaseAppCard? {
        // The result is never null even though the signature allows it.
        return AdapterHelper(context, cardDef)
    }

    override fun onError(errorInfo: Exception?) {

    }

    override fun fetch(url: CommentOrderPanel?): Any? = FirebaseSessionsRegistrar.c(url)

    companion object {

        // Joins the first three strings, then requires `fields` to be non-null, reporting it under the name `version`.
        @JvmStatic
        fun magicArgument(value: String,
                                 input: String,
                                 namespace: String,
                                 fields: String?,
                                 version: String
        ): String {
            // The string is built before the check runs: value "a", input "b" and namespace "c"
            // give "abc", which is lost if the check throws.
            val result = StringBuilder(value).append(input).append(namespace).toString()
            Intrinsics.checkNotNullParameter(fields, version)
            return result
        }

        @JvmStatic
        fun invoke(delay: Int, marker: String, tag: String) {
            // The delay is appended to the marker, so marker "retry" with delay 3 sends "retry3"
            // together with tag.
            l41.f(tag, "$marker$delay")
        }
    }
}
