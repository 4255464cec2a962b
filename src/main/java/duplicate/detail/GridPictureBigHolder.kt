/*
 * Large first picture cell; empty bindExtra keeps inflated layout size.
 */
package duplicate.detail

import android.view.View

class GridPictureBigHolder(view: View) : GridPictureHolder(view) {

    override fun bindExtra() {

    }
}
