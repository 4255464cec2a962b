package app.playinggames

import com.zendedex.community.R

/** The collapsed header's small playing-games strip: icons only, same selection and taps. */
class PlayingGamesSmallAdapter(onItemClick: (Int) -> Unit) : PlayingGamesEntryAdapter(onItemClick) {

    override val itemLayoutRes: Int get() = R.layout.item_playing_games_small
}
