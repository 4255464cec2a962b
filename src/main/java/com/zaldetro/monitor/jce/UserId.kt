package com.zaldetro.monitor.jce

/** Who sends a monitor upload: the account uid, the device guid and the user agent text. */
class UserId {
    @JvmField var lUid: Long = 0L
    @JvmField var sGuid: String? = null
    @JvmField var sHuYaUA: String = ""
}
