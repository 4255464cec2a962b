/*
 * Card factory that builds a GameModRankingCard, and an InstalledChecker whose attach only signals
 * onScanStarted without passing on the fragment.
 */
package app.newcard.factory

import android.content.Context
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory
import com.brilatia.aegon.app.newcard.impl.GameModRankingCard

class Z1CardFactory : CardFactory, ApkScanFragment.InstalledChecker {

    companion object{
        @JvmStatic
        fun joinTwo(source:StringBuilder,execute:String,type:String):String{
            // Changes the given builder by appending execute and then type, and returns the whole
            // contents. For example, a builder holding "ab" with "c" and "d" gives "abcd".
            source.append(execute)
            source.append(type)
            return source.toString()
        }
    }

    override fun attach(listener: ApkScanFragment.ScanListener, fragment: ApkScanFragment) {
        listener.onScanStarted()
    }

    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return GameModRankingCard(context, cardDef)
    }
}
