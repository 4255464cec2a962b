/*
 * Builds cards and loads images with a fallback. createCard ignores the view name and always
 * returns a HiddenCard. loadImage gets a default image resource from ThemeUtils using type and
 * context. It then hands the url to ImageLoader through imageContext, with sized request options
 * built from that resource.
 */
package com.brilatia.aegon.app.newcard.impl

import android.content.Context
import android.widget.ImageView
import com.brilatia.aegon.utils.ThemeUtils
import app.image.ImageLoader
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

class AppCardFactory : CardFactory {

    override fun createCard(
        context: Context,
        cardDef: CardDef,
        viewName: String
    ): BaseAppCard {
        return HiddenCard(context, cardDef)
    }

    companion object {
        @JvmStatic
        fun loadImage(
            context: Context,
            type: Int,
            imageContext: Context,
            url: String,
            imageView: ImageView?
        ) {
            val value = ThemeUtils.getDefaultImageResId(
                type,
                context
            )
            ImageLoader.loadWithOptions(
                imageContext,
                url,
                imageView,
                ImageLoader.sizedRequestOptions(value)
            )
        }
    }
}
