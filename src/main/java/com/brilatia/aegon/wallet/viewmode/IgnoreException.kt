/*
 * A marker exception that carries no message and no data.
 */
package com.brilatia.aegon.wallet.viewmode

internal class IgnoreException : Exception()
