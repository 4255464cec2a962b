/*
 * Acts as a single-result callback for two unrelated screens, switching on type as its KDoc
 * states. For an update-name response it either confirms the change and closes the screen or calls
 * onUpdateNameFailed. For a Boolean flag it syncs the fragment's swipe-refresh indicator.
 */
package com.brilatia.aegon.person.activity

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.widget.Toast
import com.community.common.login.LoginManager
import com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano.UpdateUserRsp
import components.NetResponse
import toast.ToastView
import wallet.ui.WalletSavingsListFragment

/**
 * The meaning depends on type. With 0, the target is an EditNameActivity and result is the update-name
 * response. With any other value, the target is a WalletSavingsListFragment and result is the refresh
 * flag. A target that does not match its type fails the cast.
 */
class NameUpdateCallback(
    private val target: Any,
    private val type: Int
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (type) {
            0 -> {
                // The generic argument is erased, so this cast only checks that result is a
                // NetResponse.
                val response = result as NetResponse<UpdateUserRsp>
                with(target as EditNameActivity) {

                    when {
                        // Success needs a body with retcode 0; a missing body or any other retcode
                        // calls onUpdateNameFailed.
                        response.body != null && response.body?.retcode == 0 -> {
                            val toast = Toast(getActivityContext())
                            toast.setGravity(Gravity.CENTER, 0, 0)
                            toast.view = ToastView(
                                getActivityContext(), ToastView.ToastType.CHANGE_NAME_SUCCESS, null
                            )
                            toast.show()
                            // The returned user's name goes back to the caller under "newName"
                            // with RESULT_OK, and after finish the local login user is updated
                            // from the same response.
                            val intent = Intent().apply {
                                putExtra(
                                    "newName",
                                    response.body!!.user.name
                                )
                            }
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                            LoginManager.updateUserInfo(
                                response.body!!.user
                            )
                        }
                        else -> onUpdateNameFailed()
                    }
                }
            }
            else -> {
                val enabled = result as Boolean
                with(target as WalletSavingsListFragment) {
                    // Assigning only on a change leaves an indicator that is already in the
                    // requested state untouched.
                    if (enabled != mSwipeRefreshLayout.isRefreshing) {
                        mSwipeRefreshLayout.isRefreshing = enabled
                    }
                }
            }
        }
    }
}
