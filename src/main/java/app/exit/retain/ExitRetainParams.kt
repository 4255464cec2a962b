/*
 * Inputs for an exit-retain check: every field is optional, and retainScene defaults to the popup
 * scene, 2.
 */
package app.exit.retain

data class ExitRetainParams(
    val visitPage: Int = 0,
    val retainScene: Int = RETAIN_SCENE_POPUP,
    val triggerType: String? = null,
    val packageName: String? = null,
    val skuId: String? = null,
    val exitTarget: String? = null,
    val orderId: String? = null,
) {
    companion object {
        const val RETAIN_SCENE_POPUP = 2
    }
}
