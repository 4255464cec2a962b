/*
 * OnlineAdCardView subclass with no additions, rendering an empty card.
 */
package card.video

import android.content.Context
import app.card5.CardDef

class SecondaryPlaceholderCard(context: Context, cardDef: CardDef) : OnlineAdCardView(context, cardDef)
