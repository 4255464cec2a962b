package q9

import logging.Logger2

/**
 * The logger of the OAID (device advertising id) lookups.
 */
object OaidLog {
    @JvmField
    val logger = Logger2("OaidLog")
}
