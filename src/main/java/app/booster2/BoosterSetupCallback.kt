/*
 * Links the booster SDK's setup to its login check. When setup reports back, the result is logged
 * and loginVerify is called, with the app key as both its first and second argument; the login
 * result is only logged.
 */
package app.booster2

import com.brilatia.aegon.utils.AppLogger
import com.zaldetro.booster.sdk.HuHuSolteZo
import com.zaldetro.booster.sdk.api.LoginVerifyCallback
import com.zaldetro.booster.sdk.api.SetupCallback

class BoosterSetupCallback(val appKey: String) : SetupCallback {

    override fun onResult(success: Boolean, errorMsg: String) {
        AppLogger.d("HuHuSolteZoLog|SolteZoLog", "--HuHuSolteZo---setup---success:$success, errormsg:$errorMsg")
        if (!success) {
            AppLogger.e("HuHuSolteZoLog|SolteZoLog", "setup fail. errorMsg: $errorMsg")
        }

        // Login runs even when setup failed, and nothing here retries either step.
        HuHuSolteZo.loginVerify(appKey, appKey, BoosterLoginCallback())
    }

    class BoosterLoginCallback : LoginVerifyCallback {
        override fun onResult(success: Boolean, errorMsg: String) {
            AppLogger.d("HuHuSolteZoLog|SolteZoLog", "loginVerify success=$success, errorMsg=$errorMsg")
            if (!success) {
                AppLogger.e("HuHuSolteZoLog|SolteZoLog", "loginVerify fail. errorMsg: $errorMsg")
            }
        }
    }
}
