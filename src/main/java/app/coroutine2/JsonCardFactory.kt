/*
 * Serves two roles: reads a JSON value by delegating to JsonValueParser, and builds every card as
 * a BannerCardView regardless of scene.
 */
package app.coroutine2

import android.content.Context
import android.util.JsonReader
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory
import app.cardview.BannerCardView
import app.json.JsonValueParser

class JsonCardFactory:JsonValueParser.Reader,CardFactory {
    override fun read(reader:JsonReader):Any?{
        return JsonValueParser.parse(reader)
    }
    override fun createCard(
        context:Context,cardDef:CardDef,scene:String
    ):BaseAppCard{
        return BannerCardView(context,cardDef)
    }
}
