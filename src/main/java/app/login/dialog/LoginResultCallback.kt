/*
 * Handles a network response. On success it builds an alert titled "Login" with the message
 * "Succeed!" and a dismissing button labelled from R.string.close. A failed response does nothing.
 */
package app.login.dialog

import com.brilatia.aegon.widgets.ModalAlertDialogBuilder
import com.zendedex.community.R
import com.community.common.login.page.test.LoginTestActivity
import components.NetResponse

class LoginResultCallback(private val activity: LoginTestActivity) : Function1<NetResponse<Any>, Unit> {
    override fun invoke(result: NetResponse<Any>) {
        if (result.isSuccessful) {
            val builder = ModalAlertDialogBuilder(activity)
            builder.setTitle("Login")
            builder.setMessage("Succeed!")
            builder.setPositiveButtonRes(R.string.close) { dialog, _ -> dialog.dismiss() }
            builder.create()
        }
    }

}
