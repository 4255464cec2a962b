/*
 * A Function0 reference that calls reportExposure on its bound ChatActivity receiver when invoked.
 */
package app.chat.message

import com.brilatia.aegon.chat.ChatActivity
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

class ChatActivityRefAction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?> {

    override fun invoke() {
        // The cast throws if the bound receiver is null or not a ChatActivity.
        val that = receiver as ChatActivity
        that.reportExposure()
    }
}
