/*
 * Drives the process-wide LoginManager object directly: a user is stored with setLoginInfo, read
 * back through its getters and removed with logout, while listeners added with addLoginListener
 * record what they are told. LoginManager keeps its user, listeners and pending callbacks from one
 * test to the next, so tearDown logs out and empties loginListeners after each test. Other tests
 * check that logout clears VipManager's data and that an empty token is not a login. They also
 * check that a failed sign-in empties the callback queue, and that one dispatched login writes one
 * log line however many listeners hear it.
 */
package com.community.common.login

import app.account.LoginPlatform
import app.account.LoginToken
import app.account.UserInfo2
import com.community.main.me.vip.VipManager
import com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano.VipInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LoginManagerTest {

    /**
     * Builds a Google user whose id also appears in the name (42 gives "name42") and whose token
     * is the given string; every other field is fixed, so tests differ only by id and token.
     */
    private fun user(id: Long, token: String) =
        UserInfo2(id, "name$id", "", "a@b.co", "", LoginPlatform.Google, LoginToken(token, 0L), "", 0)

    @After
    fun tearDown() {
        // Logout runs before the list is emptied; clearing loginListeners keeps the listeners
        // added here from hearing the next test's logins.
        LoginManager.logout(null)
        LoginManager.loginListeners.clear()
    }

    @Test
    fun loginIsKeptAndLogoutTellsListeners() {
        // Both kinds of listener write into one list, so the order of their events across the two
        // kinds can be checked.
        val events = ArrayList<String>()
        LoginManager.addLoginListener(object : OnLoginStateChangedListener {
            override fun onLogin(data: LoginData, type: LoginPlatform) {
                events.add("in:${data.userId}:$type")
            }

            override fun onLogout(type: LoginLogoutType) {
                events.add("out:$type")
            }
        })
        LoginManager.addLoginListener(object : LoginListener {
            override fun onLoginStateChanged(isLoggedIn: Boolean, userInfo: UserInfo2?) {
                events.add("state:$isLoggedIn:${userInfo?.id}")
            }
        })

        assertFalse(LoginManager.isLoggedIn())
        LoginManager.setLoginInfo(user(42L, "tok"))
        assertTrue(LoginManager.isLoggedIn())
        assertEquals(42L, LoginManager.getUserId())
        assertEquals("tok", LoginManager.getToken())
        // The sign-in record key is built from the user id: 42 gives points_sign_in_record_42.
        assertEquals("points_sign_in_record_42", LoginManager.signInRecordKey())
        assertTrue(LoginManager.isQimeiLoggedIn())

        // logout returns true only when a user was logged in; the second call below, with nobody
        // logged in, returns false.
        assertTrue(LoginManager.logout(null))
        assertFalse(LoginManager.isLoggedIn())
        assertNull(LoginManager.getUserId())
        // With no user, getUserIdentifier falls back to "guest".
        assertEquals("guest", LoginManager.getUserIdentifier())
        assertFalse(LoginManager.logout(null))
        // Only the first three events are compared: the login, then the LoginListener's state
        // change with no user, then the OnLoginStateChangedListener's logout of type USER.
        assertEquals(listOf("in:42:Google", "state:false:null", "out:USER"), events.take(3))
    }

    @Test
    fun logoutClearsTheVipOfTheUserWhoLeft() {
        LoginManager.setLoginInfo(user(8L, "tok"))
        // The VIP part of the login answer.
        VipManager.applyLoginVipInfo("login", VipInfo().apply { status = 1; vipLevel = 2 })
        // The VIP data is applied while user 8 is logged in; the UI level 2 comes from vipLevel.
        assertEquals(2, VipManager.uiInfoValue?.level)

        LoginManager.logout(null)
        // After logout, neither the raw VIP data nor its UI form is left behind.
        assertNull(VipManager.vipInfoValue)
        assertNull(VipManager.uiInfoValue)
    }

    @Test
    fun emptyTokenIsNotALogin() {
        // A token of "" keeps the user from counting as logged in, even though an id is set.
        LoginManager.setLoginInfo(user(7L, ""))
        assertFalse(LoginManager.isLoggedIn())
    }

    @Test
    fun unavailableSignInFailsEveryWaitingCallbackOnce() {
        val errors = ArrayList<LoginPlatform?>()
        val callback = object : LoginCallback {
            override fun onStart(platform: LoginPlatform?) = Unit

            override fun onSuccess(convertUserInfoDeprecated: UserInfo2) {
                throw AssertionError("no sign-in service succeeds here")
            }

            override fun onError(platform: LoginPlatform?, throwable: Throwable) {
                errors.add(platform)
            }
        }
        // VK sign-in runs with a null context; the callback hears exactly one onError carrying VK,
        // and the manager ends with no login in progress and no queued callbacks.
        LoginManager.login(null, LoginPlatform.VK, callback)
        assertEquals(listOf<LoginPlatform?>(LoginPlatform.VK), errors)
        assertFalse(LoginManager.loginInProgress)
        assertTrue(LoginManager.pendingCallbacks.isEmpty())
    }

    @Test
    fun actionRunsAtOnceWhenLoggedIn() {
        LoginManager.setLoginInfo(user(5L, "t"))
        var ran = false
        // With a user set, the Runnable runs synchronously, so ran is already true when the call
        // returns.
        LoginManager.runIfLoggedIn(Runnable { ran = true })
        assertTrue(ran)
    }

    @Test
    fun aLoginToldToTwoListenersIsReportedOnce() {
        repeat(2) {
            LoginManager.addLoginListener(object : LoginListener {
                override fun onLoginStateChanged(isLoggedIn: Boolean, userInfo: UserInfo2?) = Unit
            })
        }
        LoginManager.setLoginInfo(user(3L, "t"))
        // Counts LoginManager log lines that start with "login state:"; the count is taken before
        // and after, so output from the earlier setLoginInfo does not matter.
        fun reports() = ShadowLog.getLogsForTag("LoginManager").count { it.msg.startsWith("login state:") }
        val before = reports()

        // Dispatching one login while two listeners are registered must add exactly one report.
        DispatchRunnable(user(3L, "t"), 0).run()
        assertEquals(1, reports() - before)
    }
}
