/*
 * Holds an Int rtt and a Float lossRate as one measurement, compared by value.
 */
package com.zaldetro.booster.sdk.dto

data class PingInfo(val rtt:Int, val lossRate: Float)
