/*
 * Builder for DetailViewType.OTHER that wraps a view in OtherDetailHolder.
 */
package duplicate.detail

import android.view.View

class OtherHolderCreator : (View) -> BaseDetailHolder {

    override fun invoke(p1: View): BaseDetailHolder = OtherDetailHolder(p1)
}
