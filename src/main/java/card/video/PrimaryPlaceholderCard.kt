/*
 * OnlineAdCardView subclass that adds nothing, so it shows an empty card.
 */
package card.video

import android.content.Context
import app.card5.CardDef

class PrimaryPlaceholderCard(context: Context, cardDef: CardDef) : OnlineAdCardView(context, cardDef)
