/*
 * Row holder for other files, using FileDetailHolder's binding.
 */
package duplicate.detail

import android.view.View

class OtherDetailHolder(view: View) : FileDetailHolder(view)
