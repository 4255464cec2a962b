/*
 * Plays three roles in one class: a window-insets listener that pads a view by the system bars, a
 * CardFactory that builds GameModCard2, and an InstalledChecker that reports a finished scan at
 * once. insetsType affects only the inset handling.
 */
package app.newcard.factory

import android.content.Context
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory
import com.brilatia.aegon.app.newcard.impl.GameModCard2

class InsetsPaddingCardFactory(private val insetsType: Int) : CardFactory, OnApplyWindowInsetsListener, ApkScanFragment.InstalledChecker {
    companion object {
        //利用 StringBuilder 拼接
        @JvmStatic
        fun appendAll(stringBuilder: StringBuilder, dynamicStr:String, dynamicStrType:String,logType:Int,msg:String){
            stringBuilder.append(dynamicStr)
            stringBuilder.append(dynamicStrType)
            stringBuilder.append(logType)
            stringBuilder.append(msg)

        }
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (insetsType) {
            // Type 1 replaces only the top padding with the system-bar top inset, and every other
            // type replaces only the bottom padding. For example, a 24px status bar gives a top
            // padding of 24. The insets are returned unconsumed, so child views still receive
            // them.
            1 -> {
                val xInsets: Insets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.setPadding(v.paddingLeft, xInsets.top, v.paddingRight, v.paddingBottom)
            }
            else -> {
                val xInsets: Insets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, xInsets.bottom)
            }
        }
        return insets
    }

    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard = GameModCard2(context, cardDef)

    override fun attach(listener: ApkScanFragment.ScanListener, fragment: ApkScanFragment) {
        listener.onScanFinished()
    }
}
