package com.brilatia.aegon.pages

import android.content.Context
import app.banner.ViewHolderCreator
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory
import app.card.selectcategory.SmallSelectCategoryCard
import welfare.WelfareBannerHolder

/**
 * Each call returns a new holder or card. category is ignored.
 */
class BannerCardFactory : ViewHolderCreator, CardFactory {
    override fun createHolder(): Any {
        return WelfareBannerHolder()
    }


    override fun createCard(context: Context, cardDef: CardDef, category: String): BaseAppCard {
        return SmallSelectCategoryCard(context, cardDef)
    }
}
