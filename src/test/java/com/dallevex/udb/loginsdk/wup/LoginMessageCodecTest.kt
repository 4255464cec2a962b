/*
 * Round-trips a password-login response through an Android Parcel and checks that the nested data
 * comes back equal: login data, biz tokens, cookie, third-party parameters and strategy details. A
 * second test gives readFrom an empty JCE stream and expects a JceDecodeException, because the
 * required header is absent.
 */
package com.dallevex.udb.loginsdk.wup

import android.os.Parcel
import jce.JceDecodeException
import jce.JceInputStream
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginMessageCodecTest {

    @Test
    fun aPasswordLoginResponseSurvivesAParcelWithItsLoginDataAndStrategies() {
        val loginData = AppLoginData().apply {
            // The uid is above Int.MAX_VALUE, so a copy that kept it only as an int would not
            // match.
            uid = 5_000_000_123L
            passport = "user@example.com"
            cred = byteArrayOf(1, 2, 3)
            biztoken_vec = arrayListOf(Biztoken("app-1", 0, byteArrayOf(9, 8)))
            cookie = Cookie("5000000123", "user@example.com", "1", "bt", "ok")
            thirdParams = hashMapOf("partner_nickname" to "Nick")
        }
        val strategy = LoginStrategyDetail(2, 7L, "select", "title", "content", 1, byteArrayOf(1), 300, 400, "rule", 3)
        val header = ResponseHeader(1, "1.0", "ctx", 0, "ok", "", 1_700_000_000_000L, "")
        val response = AppLgnPasswordLoginResp(header, loginData, arrayListOf(strategy), byteArrayOf(4, 2))

        val parcel = Parcel.obtain()
        response.writeToParcel(parcel, 0)
        // The read position must go back to 0 after writing. Otherwise createFromParcel would
        // start reading at the end of the data.
        parcel.setDataPosition(0)
        val copy = AppLgnPasswordLoginResp.CREATOR.createFromParcel(parcel)
        parcel.recycle()

        // Whole-object equality is checked first, then some nested fields one by one. Byte arrays
        // go through assertArrayEquals so that their contents are compared.
        assertEquals(response, copy)
        assertEquals(5_000_000_123L, copy.loginData.uid)
        assertEquals("Nick", copy.loginData.thirdParams["partner_nickname"])
        assertArrayEquals(byteArrayOf(9, 8), copy.loginData.biztoken_vec[0].biztoken)
        assertEquals(400, copy.strategys[0].promptBoxLength)
    }

    @Test(expected = JceDecodeException::class)
    fun aResponseWithoutItsRequiredHeaderIsRejected() {
        AppLgnPasswordLoginResp().readFrom(JceInputStream(ByteArray(0)))
    }
}
