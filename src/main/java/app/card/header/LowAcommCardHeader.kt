/*
 * It behaves exactly like ContextBinder, inflating only a different low-variant layout.
 */
package app.card.header

import android.content.Context
import com.zendedex.community.R

class LowAcommCardHeader(context: Context) : ContextBinder(context) {

    override fun getLayout(): Int {
        return R.layout.app_card_common_header_acomm_low
    }
}
