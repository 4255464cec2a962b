/*
 * Wraps a dialog-only callback as a click listener, discarding the pressed button's index.
 */
package dialog2

import android.content.DialogInterface


internal class DialogClickListener(private val callback: (DialogInterface) -> Unit) :
  DialogInterface.OnClickListener {

  override fun onClick(dialog: DialogInterface, which: Int) {
    this.callback.invoke(dialog)
  }

}
