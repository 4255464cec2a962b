package app.detail2

import com.brilatia.aegon.v2.app.detail.AppDetailHorizontalExtraInfoView
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ExtraInfoRefreshRef(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Unit> {
    /**
     * The bound receiver must be an AppDetailHorizontalExtraInfoView; invoking only calls its
     * refreshView().
     */
    override fun invoke() { (receiver as AppDetailHorizontalExtraInfoView).refreshView() }
}
