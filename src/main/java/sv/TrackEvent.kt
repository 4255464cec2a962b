package sv

/**
 * The moments around a tracked click at which the analytics SDK's exposure tracker can be told
 * (the SDK is not part of this build; plain stand-in). METHOND_AFTER: after the click ran.
 */
object TrackEvent {
    const val METHOND_AFTER = 1
}
