/*
 * Builds the AIGC settings screen by inflating its layout and then wiring the toolbar's back
 * button and three rows to click listeners. Each listener is built with kind 0 and this fragment
 * as its target. The two agreement rows appear only when the remote config flag allows them.
 */
package com.brilatia.aegon.aigc.pages.character.setting

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brilatia.aegon.aigc.view.AigcToolbar
import com.zendedex.community.R
import app.config3.RainbowConfigManager
import fentatia.FragmentHooks
import fentatia.HookedFragment

class AIGCSettingFragment : HookedFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_aigc_setting, container, false).also {
            // The hook gets the freshly inflated root before it is returned; attachToRoot is false
            // so the fragment manager adds it to container.
            FragmentHooks.onViewInflated(this, it)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val aigcSettingToolbar = view.findViewById<AigcToolbar>(R.id.toolbar)
        aigcSettingToolbar.setNavigationOnClickListener(SettingClickListener(this, 0))
        view.findViewById<View>(R.id.aigc_setting_user_agreement)
            .setOnClickListener(AgreementClickListener(this, 0))
        view.findViewById<View>(R.id.aigc_setting_privacy_agreement)
            .setOnClickListener(AigcSettingClickListener(this, 0))
        view.findViewById<View>(R.id.aigc_setting_delete_account)
            .setOnClickListener(AigcSettingActionListener(this, 0))
        // takeIf keeps the value only when it is exactly "true"; anything else, such as "false",
        // becomes null, so both agreement rows are hidden.
        val isAgreementAvailable =
            RainbowConfigManager.getConfig("aigcAgreementAvailable")
                .takeIf { TextUtils.isEmpty(it).not() && it == "true" }

        if (isAgreementAvailable.isNullOrEmpty()) {
            view.findViewById<View>(R.id.aigc_setting_user_agreement).visibility = View.GONE
            view.findViewById<View>(R.id.aigc_setting_privacy_agreement).visibility = View.GONE
        } else {
            view.findViewById<View>(R.id.aigc_setting_user_agreement).visibility = View.VISIBLE
            view.findViewById<View>(R.id.aigc_setting_privacy_agreement).visibility = View.VISIBLE
        }
    }
}
