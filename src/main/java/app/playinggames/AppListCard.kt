package app.playinggames

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.card5.BaseAppCard
import app.card5.CardDef
import app.community.ui.ObjectSupplier
import app.community.ui.ViewGetter
import app.shell.ShellSettings
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.community.main.mygame.MyGameFragment
import com.zendedex.community.R
import logging.Logger2

/**
 * The My Game header's playing-games card ("playing_games_entry_card"): a horizontal strip of the
 * games the user plays. The selected game is kept under [SELECTED_PACKAGE_KEY]; tapping another one
 * selects it and has the My Game tab fetch that game's cards.
 */
open class AppListCard(context: Context, cardDef: CardDef) : BaseAppCard(context, cardDef) {

    /**
     * Calls [AppListCard.handleClick] on the bound card (the strip's item taps); built like the
     * bound function reference it stands for (arity, receiver, owner class, name, signature, flags).
     */
    class ReceiverClickHandler(
        arity: Int,
        private val receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
    ) : (Int) -> Unit {
        override fun invoke(p1: Int) {
            (receiver as AppListCard).handleClick(p1)
        }
    }

    private val logger = Logger2("AppListCard")

    private val recyclerViewLazy = lazy(ObjectSupplier(this, 9))
    private val adapterLazy = lazy(ViewGetter(this, 9))

    open val adapter: PlayingGamesEntryAdapter
        get() = adapterLazy.value as PlayingGamesEntryAdapter

    /** Package names of the shown games, in strip order. */
    val packages = ArrayList<String>()

    override fun createHeaderView(parent: RecyclerView.RecycledViewPool?): View? = null

    override fun createContentView(parent: RecyclerView.RecycledViewPool?): View? =
        LayoutInflater.from(context).inflate(R.layout.app_list_card, this, false)

    override fun bindData(data: AppCardData) {
        super.bindData(data)
        val recyclerView = recyclerViewLazy.value as RecyclerView? ?: return
        if (recyclerView.adapter == null) {
            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.adapter = adapter
        }
        packages.clear()
        data.data.forEach { packages.add(it.packageName ?: "") }
        adapter.setApps(data.data)
        // The stored selection is kept when the game is still listed; otherwise the first game.
        val stored = ShellSettings.getDataString(context, SELECTED_PACKAGE_KEY)
        val index = packages.indexOf(stored)
        selectItem(if (index >= 0) index else 0, true)
    }

    /** A tap on the strip: selects the game and has the tab fetch its cards. */
    fun handleClick(position: Int) {
        if (position == adapter.selectedPosition) return
        selectItem(position, false)
    }

    /**
     * Marks the game at [position] and stores it as the selection. With [muteCallback] the My Game
     * tab is not told (the caller refreshes it itself).
     */
    fun selectItem(position: Int, muteCallback: Boolean) {
        val packageName = packages.getOrNull(position) ?: return
        adapter.select(position)
        (recyclerViewLazy.value as RecyclerView?)?.scrollToPosition(position)
        ShellSettings.putData(context, SELECTED_PACKAGE_KEY, packageName)
        if (muteCallback) return
        val fragment = try {
            FragmentManager.findFragment<androidx.fragment.app.Fragment>(this)
        } catch (e: IllegalStateException) {
            logger.warn("no fragment holds the card", e)
            null
        }
        (fragment as? MyGameFragment)?.loadGameDetail(packageName)
    }

    companion object {
        /** The package installed last from an instruction; the playing-games list starts with it. */
        const val LAST_INSTALL_PACKAGE_KEY = "playing_games_last_install_package"

        /** The game selected in the strip. */
        const val SELECTED_PACKAGE_KEY = "playing_games_selected_package"

        /** The strip's adapter; taps go to the card's handleClick. */
        @JvmStatic
        fun createAdapter(card: AppListCard): PlayingGamesEntryAdapter =
            PlayingGamesEntryAdapter(ReceiverClickHandler(1, card, AppListCard::class.java, "handleClick", "handleClick(I)V", 0))

        /** The strip's list view inside the card's content. */
        @JvmStatic
        fun lookupView(card: AppListCard): RecyclerView? =
            card.content?.findViewById(R.id.playing_games_list)
    }
}
