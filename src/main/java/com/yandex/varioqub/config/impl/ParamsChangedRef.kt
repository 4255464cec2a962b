/*
 * Wraps an ItemClickListener as a snapshot callback that ignores the snapshot and calls
 * onParamsChanged.
 */
package com.yandex.varioqub.config.impl

internal class ParamsChangedRef(
    private val receiver: ItemClickListener,
) : (ConfigSnapshot) -> Unit {
    override fun invoke(snapshot: ConfigSnapshot) = receiver.onParamsChanged()
}
