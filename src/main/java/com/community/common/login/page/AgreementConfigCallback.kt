package com.community.common.login.page

import android.widget.CheckBox
import app.config3.MapCallback

/**
 * The answer to the agreement configs the popup login page asks for: the default check of the
 * agreement box is worked out again from the fresh targeting and check-mode values (a missing
 * value counts as ""). initAgreementCheck leaves the box alone once the user was warned or the
 * page is closing.
 */
class AgreementConfigCallback(
    private val activity: LoginActivity,
    private val keys: Array<String>,
    private val box: CheckBox
) : MapCallback {
    override fun accept(map: Map<String, String>) {
        LoginActivity.initAgreementCheck(activity, box, map[keys[0]] ?: "", map[keys[1]] ?: "")
    }
}
