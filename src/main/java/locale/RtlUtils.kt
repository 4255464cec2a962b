package locale

import android.content.Context
import android.view.View

/** True when the context's configuration lays text out right to left (Arabic and the like). */
fun Context.isRtl(): Boolean =
    resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
