/*
 * Captures List<String> as a Gson TypeToken so the element type survives erasure.
 */
package com.zaldetro.booster.sdk.manager

import com.google.gson.reflect.TypeToken

class BurstObservatoryProbeUrlType : TypeToken<List<String>>()
