/*
 * An exception whose text sits in msg; Exception's own message stays null.
 */
package com.brilatia.aegon.wallet.viewmode

internal class PayException(
    val msg: String
) : Exception()
