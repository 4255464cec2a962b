package app.card6

import android.content.Context
import app.card5.BaseAppCard
import app.card5.CardDef

/**
 * 扩展的抽象 Card
 */
abstract class AbstractAppCard(context: Context, cardDef: CardDef) :
    BaseAppCard(context, cardDef) {
}
