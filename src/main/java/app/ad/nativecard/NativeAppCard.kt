/*
 * A native app card whose content is one AppUpdateAdView created with the card. The card binds it
 * after the base binding and shows no header.
 */
package app.ad.nativecard

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.app.newcard.model.AppCardData
import app.card5.BaseAppCard
import app.card5.CardDef

@SuppressLint("ViewConstructor")
open class NativeAppCard(context: Context, cardDef: CardDef) : BaseAppCard(context, cardDef) {

    val contentView = AppUpdateAdView(context)

    /**
     * Each call returns the same instance created with the card.
     */
    override fun createContentView(holder: RecyclerView.RecycledViewPool?): View {
        return contentView
    }

    override fun bindData(data: AppCardData) {
        super.bindData(data)
        // The content is bound at position 0 with total -1.
        contentView.bindCard(this, 0, -1)
    }

    override fun createHeaderView(holder: RecyclerView.RecycledViewPool?): View? {
        return null
    }
}
