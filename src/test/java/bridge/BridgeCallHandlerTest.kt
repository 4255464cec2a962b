/*
 * Checks that BridgeCallHandler stores the page params from an h5 params call in CrossPageState's
 * shared holder, and that a later click-params call with no pgid leaves them as they were.
 */
package bridge

import android.os.Bundle
import crosspage.CrossPageState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BridgeCallHandlerTest {

    @After
    fun clearState() {
        // The holder is a shared singleton, so it is cleared after each test to keep one test's
        // params out of the next.
        CrossPageState.Holder.instance.crossPageParams = null
    }

    @Test
    fun clickParamsWithoutAPageIdLeaveTheStoredParamsAlone() {
        val handler = BridgeCallHandler()
        handler.handleCall(Bundle().apply {
            putString("dt_cro_ref_pg", """{"pgid":"page_a"}""")
            putInt("dt_pgcrostp", 1)
        }, "key_arg_h5_params")

        handler.handleCall(Bundle().apply {
            putString("last_clck_ele", """{"eid":"button"}""")
        }, "key_arg_h5_clc_params")

        assertEquals(mapOf("pgid" to "page_a"), CrossPageState.Holder.instance.crossPageParams)
    }
}
