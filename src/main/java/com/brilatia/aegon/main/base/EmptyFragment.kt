/*
 * Fragment that shows only the default error layout and adds no other behaviour.
 */
package com.brilatia.aegon.main.base

import com.zendedex.community.R

class EmptyFragment: BaseFragment() {
  override fun getLayoutId(): Int {
    return R.layout.fragment_default_error
  }
}
