/*
 * Builder for DetailViewType.PICTURE_BIG, creating a GridPictureBigHolder.
 */
package duplicate.detail

import android.view.View

class PictureBigHolderCreator : (View) -> BaseDetailHolder {

    override fun invoke(p1: View): BaseDetailHolder = GridPictureBigHolder(p1)
}
