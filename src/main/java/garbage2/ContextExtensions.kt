package garbage2

import android.content.Context
import android.util.Log
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory
import com.community.application.CommunityApplicationLike
import remoteconfig.RolloutsConfig
import rollouts.RolloutsDeferred.RolloutsSubscriber
import rollouts.RolloutsProvider
import sortmethod.SortMethodCard

/**
 * Both arguments are ignored, and the result is always CommunityApplicationLike.getContext().
 */
fun getAppContext(companion: CommunityApplicationLike.Companion, funcName: String?): Context {
    val ctx = CommunityApplicationLike.getContext()
    return ctx
}

object ContextExtensions : RolloutsSubscriber, CardFactory {
    override fun registerRolloutsSubscriber(rolloutsState: RolloutsProvider) {
        val mActiveRolloutsMap: RolloutsConfig? = rolloutsState.get()

        // Throws NullPointerException if the provider holds no config.
        mActiveRolloutsMap!!.registerSubscriber()
        // Logs only when debug level is enabled for this tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registering RemoteConfig Rollouts subscriber", null)
        }
    }

    override fun createCard(
        context: Context,
        cardDef: CardDef,
        st: String
    ): BaseAppCard {
        // Always returns a SortMethodCard, whatever cardDef and st contain.
        val card : SortMethodCard =  SortMethodCard(context, cardDef)
        return card
    }
}
