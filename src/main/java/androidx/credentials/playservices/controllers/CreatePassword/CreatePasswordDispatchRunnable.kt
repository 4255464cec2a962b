/*
 * Runs one of four actions picked by type, each casting target and argument to the classes that
 * branch expects.
 */
package androidx.credentials.playservices.controllers.CreatePassword

import android.view.View
import androidx.credentials.exceptions.CreateCredentialException
import com.community.main.me.ParamsHolder
import events.EventCenter

public class CreatePasswordDispatchRunnable public constructor(
    public final val type: Int,
    public final val target: Any?,
    public final val argument: Any?
) : Runnable {
    public override fun run() {
        when (this.type) {
            // Type 0: the target must be the controller itself, not its callback, because the
            // branch reads f from it.
            0 -> {
                ((this.target) as CredentialProviderCreatePasswordController).f.onError(
                    this.argument as CreateCredentialException
                )
            }
            1 -> {
                // Type 1: passes the ParamsHolder's items to the target function and ignores its
                // return value.
                val items = ((this.argument) as ParamsHolder).items
                val callback: Function1<Any?, Any?> = (this.target) as Function1<Any?, Any?>
                callback.invoke(items)
            }
            2 -> {
                // Type 2 hands the argument list to EventCenter.persist with true; any other type
                // treats target as a click listener and argument as the clicked View.
                EventCenter.persist(this.argument as ArrayList<*>, true)
            }
            else -> {
                (this.target as View.OnClickListener).onClick(
                    this.argument as View
                )
            }
        }
    }
}
