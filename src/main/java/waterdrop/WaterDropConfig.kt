package waterdrop

/**
 * Switch of the floating "water drop" notifications. Off until the app turns it on with
 * [setEnabled] (e.g. from its server config).
 */
object WaterDropConfig {

    @Volatile
    private var enabled = false

    @JvmStatic
    fun setEnabled(value: Boolean) {
        enabled = value
    }

    @JvmStatic
    fun isEnabled(): Boolean = enabled

    @JvmStatic
    fun isEnableWaterDrop(): Boolean = enabled
}
