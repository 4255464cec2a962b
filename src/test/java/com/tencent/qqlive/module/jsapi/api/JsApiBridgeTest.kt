/*
 * Calls a @WebApi method through JsApiBridge.handleCall with JSON call text and reads the JSON it
 * returns. One test checks the success code and result; the other checks the refusal when the
 * bridge holds only the application.
 */
package com.tencent.qqlive.module.jsapi.api

import android.app.Activity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class JsApiBridgeTest {

    class PageApi(activity: Activity?) : JsApi(activity) {
        @WebApi
        fun describe(ratio: Float): String = "C:\\dir\nratio $ratio"
    }

    /**
     * Names the method, declares its argument type as number and passes 1.5, which has to reach
     * the Float parameter.
     */
    private val call = """{"from":"qqlive","method":"describe","types":["number"],"args":[1.5]}"""

    @Test
    fun aFloatArgumentReachesTheMethodAndItsTextComesBackAsJson() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val result = JSONObject(JsApiBridge(activity, "page", PageApi(activity)).handleCall(null, call))
        assertEquals(200, result.getInt("code"))
        assertEquals("C:\\dir\nratio 1.5", result.getString("result"))
    }

    @Test
    fun aCallWithoutLiveActivityIsRefusedWhenTheBridgeHoldsTheApplication() {
        // Built on the application with an api that has no activity, so the call comes back with
        // code 500.
        val bridge = JsApiBridge(RuntimeEnvironment.getApplication(), "page", PageApi(null))
        assertEquals(500, JSONObject(bridge.handleCall(null, call)).getInt("code"))
    }
}
