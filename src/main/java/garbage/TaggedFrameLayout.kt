/*
 * Declares a FrameLayout that carries a TAG, which must be assigned before it is read.
 */
package garbage

import android.content.Context
import android.widget.FrameLayout

class TaggedFrameLayout(context: Context) : FrameLayout(context) {
    lateinit var TAG: String
}
