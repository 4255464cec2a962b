/*
 * Holds the paging state that the history request reads: the page starts at 1, with ten rows per
 * page.
 */
package com.brilatia.aegon.person.presenter

import com.brilatia.aegon.main.base.Releasable
import app.recharge.view.RechargeView

class UserPreRegisterListFragPresenter : Releasable<RechargeView>() {

    var currentPage: Long = 1
    val pageSize = 10
}
