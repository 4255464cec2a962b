/*
 * Audio row holder reusing FileDetailHolder's final name, size and date binding.
 */
package duplicate.detail

import android.view.View

class AudioDetailHolder(view: View) : FileDetailHolder(view)
