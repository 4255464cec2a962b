package app.detail2

import com.brilatia.aegon.v2.app.detail.AppDetailV2Activity
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ScrollToRecommendRef(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Unit> {
    override fun invoke() {
        // The bound receiver must be an AppDetailV2Activity.
        val receiver = this.receiver as AppDetailV2Activity
        // A null downloadRecommendView makes this a no-op.
        receiver.downloadRecommendView?.let { receiver.scrollToView(it) }
    }
}
