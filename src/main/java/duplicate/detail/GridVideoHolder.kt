/*
 * Large first video cell; empty bindExtra keeps inflated layout size.
 */
package duplicate.detail

import android.view.View

class GridVideoHolder(view: View) : GridMediaHolder(view) {

    override fun bindExtra() {}
}
