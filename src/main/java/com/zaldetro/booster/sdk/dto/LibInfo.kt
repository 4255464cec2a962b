/*
 * Holds one Abi per field; v7 and v8 are required, x8664 defaults to null.
 */
package com.zaldetro.booster.sdk.dto

data class LibInfo(val v7: Abi, val v8: Abi, val x8664: Abi? = null)
