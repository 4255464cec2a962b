/*
 * Builder for DetailViewType.AUDIO that wraps an inflated view in AudioDetailHolder.
 */
package duplicate.detail

import android.view.View

class AudioHolderCreator : (View) -> BaseDetailHolder {

    override fun invoke(p1: View): BaseDetailHolder = AudioDetailHolder(p1)
}
