/*
 * Card factory that builds a GameModCard for each definition. It also acts as an InstalledChecker
 * that starts a scan by passing the fragment to the listener's onScan. The companion helper adds a
 * Space to a_2 using LinearLayout weight params.
 */
package app.newcard.factory

import android.content.Context
import android.widget.LinearLayout
import android.widget.Space
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory
import com.brilatia.aegon.app.newcard.impl.GameModCard
import sg.bigo.ads.p.a_2

class N1CardFactory : CardFactory, ApkScanFragment.InstalledChecker {

    companion object {

        /**
         *  Adds [spaceView] to [mTopParent] with the given width, height and weight.
         */
        @JvmStatic
        fun addSpaceView(
            spaceWidth: Int, spaceHeigh: Int, spaceWdigth: Float,
            mTopParent: a_2, spaceView: Space
        ) {
            // In LayoutParams(width, height, weight), the third argument is the layout weight.
            mTopParent.addView(spaceView, LinearLayout.LayoutParams(spaceWidth, spaceHeigh, spaceWdigth))
        }

    }

    override fun attach(listener: ApkScanFragment.ScanListener, fragment: ApkScanFragment) {
        listener.onScan(fragment)
    }

    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return GameModCard(context, cardDef)
    }
}
