package q9

/**
 * Feature switches of the push pop-ups. popupResultEnabled: also send the
 * App_PopUp_Process_Result event beside the "pop" track; off unless the app turns it on.
 */
object FeatureFlags {
    @JvmField
    @Volatile
    var popupResultEnabled = false
}
