package com.zaldetro.monitor.jce

import jce.JceInputStream
import jce.JceOutputStream
import jce.WupStruct

/** Who sends a monitor upload: the account uid, the device guid and the user agent text. */
class UserId : WupStruct() {
    @JvmField var lUid: Long = 0L
    @JvmField var sGuid: String? = null
    @JvmField var sHuYaUA: String = ""

    /** Fields under tags 0 to 2 of the JCE wire format, in the order above. */
    override fun writeTo(os: JceOutputStream) {
        os.writeLong(0, lUid)
        sGuid?.let { os.writeString(1, it) }
        os.writeString(2, sHuYaUA)
    }

    override fun readFrom(input: JceInputStream) {
        lUid = input.readLong(0, false, lUid)
        sGuid = input.readString(1, false)
        sHuYaUA = input.readString(2, false) ?: ""
    }
}
