/*
 * Turns a VipPopupBenefitUi into its name when used as a function.
 */
package com.brilatia.aegon.person.activity.debug

import com.community.main.me.vip.VipPopupBenefitUi

class BenefitNameMapper : (VipPopupBenefitUi) -> String{
    override fun invoke(benefit: VipPopupBenefitUi): String = benefit.name
}
