/*
 * getAppContext ignores both of its arguments and returns CommunityApplicationLike's context.
 * ContextExtensions is a card factory that builds a SortMethodCard for every card definition and
 * ignores st.
 */
package garbage2

import android.content.Context
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory
import com.community.application.CommunityApplicationLike
import sortmethod.SortMethodCard

fun getAppContext(companion: CommunityApplicationLike.Companion, funcName: String?): Context {
    return CommunityApplicationLike.getContext()
}

object ContextExtensions : CardFactory {
    override fun createCard(
        context: Context,
        cardDef: CardDef,
        st: String
    ): BaseAppCard {
        return SortMethodCard(context, cardDef)
    }
}
