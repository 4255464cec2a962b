/*
 * Starts the binding flow for whichever third-party bind view was clicked, choosing the branch by
 * the view's id. The email branch opens a dialog. The Google and VK branches fetch a token in a
 * coroutine and then call `requestThirdBind`; the other branches open a page.
 */
package com.brilatia.aegon.person.activity

import androidx.lifecycle.lifecycleScope
import com.zendedex.community.R
import com.community.common.login.udbservice.ThirdLoginBindUtils
import com.community.common.views.CmtyThirdLoginBindView
import com.community.common.views.dialog.CmtyEmailBindDialog
import kotlinx.coroutines.launch

class BindItemClickCallback(private val activity: MeInfoActivityV2, private val bindView: CmtyThirdLoginBindView) :
    CmtyThirdLoginBindView.BindClickListener {

    /**
     * Inside `with(activity)`, `this` and `lifecycleScope` refer to the activity, so the
     * coroutines are cancelled with its lifecycle. An id matching no branch does nothing.
     */
    override fun onBindClick(): Unit = with(activity) {
        when (bindView.id) {
            R.id.bindEmail -> {
                val dlg = CmtyEmailBindDialog(activity).apply {
                    // ThirdInfoEditCallback writes the entered email back into this bind view.
                    resultListener = ThirdInfoEditCallback(this@BindItemClickCallback.activity, bindView)
                }
                dlg.show()
            }

            R.id.bindDiscord -> {
                ThirdLoginBindUtils.callDiscordPage(this)
            }

            R.id.bindTg -> {
                ThirdLoginBindUtils.callTgOauthPage(this)
            }

            R.id.bindGoogle -> {
                lifecycleScope.launch {
                    // When no token comes back, `?.run` skips the bind request, so a failed
                    // sign-in is silently ignored.
                    ThirdLoginBindUtils.getGoogleToken(activity)?.run {
                        requestThirdBind(type = "gg", idToken = idToken, accessToken = accessToken)
                    }
                }
            }

            R.id.bindX -> {
                ThirdLoginBindUtils.callXPage(this)
            }

            R.id.bindVK -> {
                lifecycleScope.launch {
                    ThirdLoginBindUtils.getVKToken(lifecycleScope)?.run {
                        // These arguments are positional: the token first, then the user id
                        // converted to a string.
                        requestThirdBind("vk", token, userID.toString())
                    }
                }
            }
        }
    }
}
