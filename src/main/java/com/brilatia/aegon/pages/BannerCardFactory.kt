/*
 * Serves as both a banner view-holder creator and a card factory: each createHolder call returns a
 * new BannerHolder, and each createCard call returns a SmallSelectCategoryCard whatever the
 * category.
 */
package com.brilatia.aegon.pages

import android.content.Context
import app.banner.ViewHolderCreator
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory
import app.card.selectcategory.SmallSelectCategoryCard
import app.welfare.BannerHolder

class BannerCardFactory : ViewHolderCreator<Any>, CardFactory {
    override fun createHolder(): Any {
        return BannerHolder()
    }


    override fun createCard(context: Context, cardDef: CardDef, category: String): BaseAppCard {
        return SmallSelectCategoryCard(context, cardDef)
    }
}
