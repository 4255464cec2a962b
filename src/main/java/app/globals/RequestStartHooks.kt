package app.globals

/** Start hooks of the suspended requests (network.ApiReqUtils). */
object RequestStartHooks {

    /** The start hook of a request that has nothing to do when it starts. */
    @JvmField
    val defaultStart: () -> Unit = {}
}
