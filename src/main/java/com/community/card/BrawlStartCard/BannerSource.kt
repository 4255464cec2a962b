package com.community.card.BrawlStartCard

/**
 * Which card shows a battle banner: the unbound card, or a bound one whose player tag goes with
 * the banner's link.
 */
sealed class BannerSource {
    object UnBindCard : BannerSource()

    class BindCard(val tag: String) : BannerSource()
}
