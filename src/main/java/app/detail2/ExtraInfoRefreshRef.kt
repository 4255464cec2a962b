package app.detail2

import com.brilatia.aegon.v2.app.detail.AppDetailHorizontalExtraInfoView

class ExtraInfoRefreshRef(
    private val receiver: Any?,
) : Function0<Unit> {
    /**
     * The bound receiver must be an AppDetailHorizontalExtraInfoView; invoking only calls its
     * refresh().
     */
    override fun invoke() { (receiver as AppDetailHorizontalExtraInfoView).refresh() }
}
